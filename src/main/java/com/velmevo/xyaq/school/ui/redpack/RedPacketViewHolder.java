/*
 * Drives a red-packet dialog's open-and-reveal sequence. The constructor binds the views and click
 * handlers. An open tap starts a background thread that posts the spin animation to handler,
 * sleeps 2.5 s, and then sends message 200 carrying the spinId current at the tap. The handler
 * accepts the message only if spinId is unchanged; it then stops the spin, swaps the gold layout
 * for the open one, shows the amount from entity.remark and wires btn_show to onOpenClickGold. A
 * close tap bumps spinId to void that pending message. setData must supply the entity before a
 * reveal completes, and the open button reacts only once a listener is set.
 */
package com.velmevo.xyaq.school.ui.redpack;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.CircleImageView;

/**
 * description: 视图处理
 */
public class RedPacketViewHolder {
    private Context context;
    ImageView mIvClose;
    CircleImageView mIvAvatar;
    ImageView mIvOpen;
    Button btn_open, btn_show;
    TextView tv_msg_gold;
    RelativeLayout layout_open, layout_gold;
    AwardRotateAnimation animation;
    RedPacketEntity entity;
    private OnRedPacketDialogClickListener mListener;
    /**
     * Generation counter: each open tap captures it and each close increments it, so only the
     * latest generation's message can reveal the amount.
     */
    private int spinId;

    /**
     * The Handler(Callback) constructor binds to the Looper of the thread that creates this
     * holder, so this callback and the posted startAnim both run there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // For example, open with spinId 0, then close within 2.5 s so spinId becomes 1: the
            // message arrives with arg1 0 and is ignored. With no close, arg1 0 matches and the
            // reveal proceeds.
            if (msg.what == 200 && msg.arg1 == spinId) {
                stopAnim();
                layout_gold.setVisibility(View.GONE);
                layout_open.setVisibility(View.VISIBLE);
                // entity must already be set through setData, because its remark is read here.
                tv_msg_gold.setText("￥" + entity.remark);
                // btn_show gets its listener only here, so it does nothing before the first
                // reveal; the listener reads mListener at click time.
                btn_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onOpenClickGold();
                        }
                    }
                });
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Views are looked up once from the inflated layout. mListener may be set later, because every
     * click handler reads it at the moment of the click.
     */
    public RedPacketViewHolder(Context context, View view) {
        this.context = context;
        mIvClose = view.findViewById(R.id.iv_close);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mIvOpen = view.findViewById(R.id.iv_open);
        btn_open = view.findViewById(R.id.btn_open);
        btn_show = view.findViewById(R.id.btn_show);
        tv_msg_gold = view.findViewById(R.id.tv_msg_gold);
        layout_open = view.findViewById(R.id.layout_open);
        layout_gold = view.findViewById(R.id.layout_gold);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spin is stopped, and a message 200 still pending from it is ignored
                // instead of switching the layouts.
                spinId++;
                stopAnim();
                if (mListener != null) {
                    mListener.onCloseClick();
                }
            }
        });
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the tap is ignored entirely: no spin and no reveal.
                if (mListener != null) {
                    // Captured on the UI thread at tap time, so the delayed message carries this
                    // tap's generation.
                    final int id = spinId;
                    new Thread() {
                        public void run() {
                            super.run();
                            try {
                                // Views may only be touched on the thread that owns them.
                                handler.post(() -> startAnim());
                                // Sleeping here rather than on the looper thread keeps the spin
                                // animating. Each tap starts its own thread and sends its own
                                // message.
                                Thread.sleep(2500);
                                handler.sendMessage(handler.obtainMessage(200, id, 0));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * Stores the packet whose remark the reveal step shows.
     */
    public void setData(RedPacketEntity entity) {
        this.entity = entity;
        // A reused dialog starts closed again, so a later packet spins and shows its own amount.
        layout_gold.setVisibility(View.VISIBLE);
        layout_open.setVisibility(View.GONE);
        LogUtils.i("--->", "显示金额");
    }

    public void startAnim() {
        // A fresh animation is built on each call, and INFINITE repeat means only stopAnim's
        // clearAnimation ends it.
        animation = new AwardRotateAnimation();
        animation.setRepeatCount(Animation.INFINITE);
        mIvOpen.startAnimation(animation);
    }

    public void stopAnim() {
        // Clears whatever animation mIvOpen holds, so calling it when no spin is running is
        // harmless.
        mIvOpen.clearAnimation();
    }

    public void setOnRedPacketDialogClickListener(OnRedPacketDialogClickListener listener) {
        mListener = listener;
    }
}
