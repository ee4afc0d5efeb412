package com.velmevo.xyaq.school.base;

/**
 * 承载 Fragment 的界面基类：AppCompatActivity 即 support 的 FragmentActivity，接口与 BaseActivity 相同
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    public BaseFragmentActivity(int layoutId) {
        super(layoutId);
    }
}
