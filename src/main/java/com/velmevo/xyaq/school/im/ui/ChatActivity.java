package com.velmevo.xyaq.school.im.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天：extras "identify" 对方帐号或群号，"type" 会话类型，"title" 标题
 */
public class ChatActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private ListView listView;
    private TextView tvTip;
    private EditText etInput;
    private Button btnSend;

    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TIMConversation conversation;
    /**
     * 打开会话时显示的消息条数
     */
    private static final int MESSAGE_COUNT = 50;

    public ChatActivity() {
        super(R.layout.activity_chat);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        titleBarView = findViewById(R.id.title_bar);
        listView = findViewById(R.id.lv_chat);
        tvTip = findViewById(R.id.tv_chat_tip);
        etInput = findViewById(R.id.et_chat_input);
        btnSend = findViewById(R.id.btn_chat_send);
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        String title = getIntent().getStringExtra("title");
        titleBarView.setTitleText(title == null ? "" : title);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        listView.setAdapter(adapter);
        btnSend.setOnClickListener(this);
        //登录 IM 前不能发送
        btnSend.setEnabled(false);
    }

    @Override
    public void initData() {
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        String identify = getIntent().getStringExtra("identify");
        //以登录时保存的帐号和 IM 签名登录
        String user = PrefsHelper.getPrefsHelper().getPref("xg_username", "");
        String sign = PrefsHelper.getPrefsHelper().getPref("xg_sign_im", "");
        TIMManager.getInstance().login(user, sign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(getString(R.string.chat_unavailable) + "(" + code + ")");
            }

            @Override
            public void onSuccess() {
                tvTip.setVisibility(View.GONE);
                conversation = TIMManager.getInstance().getConversation(
                        type == null ? TIMConversationType.C2C : type, identify);
                btnSend.setEnabled(true);
                loadMessages();
            }
        });
    }

    /**
     * 显示会话中已有的消息（取回的新的在前，按先后显示）
     */
    private void loadMessages() {
        conversation.getMessage(MESSAGE_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.i("消息onError", desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    messages.add(list.get(i).getText());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_chat_send || conversation == null) return;
        String text = etInput.getText().toString().trim();
        if (text.length() == 0) return;
        TIMMessage msg = new TIMMessage();
        msg.addText(text);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                toast(getString(R.string.chat_send_fail) + desc);
            }

            @Override
            public void onSuccess(TIMMessage m) {
                messages.add(m.getText());
                adapter.notifyDataSetChanged();
                etInput.setText("");
            }
        });
    }
}
