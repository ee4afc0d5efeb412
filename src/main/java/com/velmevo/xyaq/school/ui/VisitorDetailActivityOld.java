/*
 * Shows a single visitor record taken from the starting Intent, using the same visitor_detail
 * layout and ids as VisitorDetailActivity. BaseActivity receives the layout in the constructor.
 * initView sets up the title bar and its back action, then stores the VisitorVO found under the
 * extra "detail" in visitor. initData writes the record's fields into the bound text views.
 * Because initData dereferences visitor, it depends on initView having run first.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.VisitorVO;
import com.velmevo.xyaq.school.view.TitleBarView;

public class VisitorDetailActivityOld extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.visitor_phone)
    TextView visitor_phone;
    @Bind(R.id.visitor_company)
    TextView visitor_company;
    @Bind(R.id.visitor_time)
    TextView visitor_time;
    @Bind(R.id.visitor_detail)
    TextView visitor_detail;
    @Bind(R.id.visitor_name)
    TextView visitor_name;
    @Bind(R.id.visitor_num)
    TextView visitor_num;
    @Bind(R.id.visitor_touser)
    TextView visitor_touser;
    @Bind(R.id.visitor_item_img)
    TextView visitor_item_img;
    private VisitorVO visitor;

    public VisitorDetailActivityOld() {
        // The layout passed here has to provide all nine ids that the binder looks up.
        super(R.layout.visitor_detail);
    }

    @Override
    public int getTitleName() {
        return R.string.visitor_detail;
    }

    @Override
    public void initView() {
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing uses the RIGHT_OUT transition for the back button.
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        // This cast requires the extra "detail" to hold a Serializable VisitorVO. Any other type
        // there throws ClassCastException at this point.
        visitor = (VisitorVO) getIntent().getExtras().getSerializable("detail");
    }

    @Override
    public void initData() {
        //处理姓名
        String name = visitor.getUsername();
        // The text for visitor_item_img is the name's last two characters. For example, "王小明"
        // gives substring(1, 3), which is "小明". Names of length two or less are copied in full by
        // the else branch.
        if(name.length() > 2){
            visitor_item_img.setText(name.substring(name.length()-2,name.length()));
        }else{
            visitor_item_img.setText(name.substring(0, name.length()));
        }
        // These values are assigned as returned by VisitorVO, without any checks.
        visitor_name.setText(visitor.getUsername());
        visitor_company.setText(visitor.getCompany());
        visitor_phone.setText(visitor.getIphone());
        visitor_time.setText(visitor.getBegintime());
        visitor_detail.setText(visitor.getGoal());
        visitor_touser.setText(visitor.getCharge_name());
        visitor_num.setText(visitor.getPeplenum());
        visitor_num.setText(visitor.getPeplenum());
    }

    @Override
    public void onClick(View v) {

    }
}
