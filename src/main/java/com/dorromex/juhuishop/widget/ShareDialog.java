package com.dorromex.juhuishop.widget;

import android.content.Context;
import android.view.View;

import com.dorromex.juhuishop.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom popup offering to share to WeChat, WeChat Moments or QQ. A choice closes the popup and
 * goes to the delegate.
 */
public class ShareDialog extends BottomPopupView {

    private final ShareDialogDelegate delegate;

    public ShareDialog(Context context, ShareDialogDelegate delegate) {
        super(context);
        this.delegate = delegate;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_share_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_share_wechat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                delegate.onWechat();
            }
        });
        findViewById(R.id.tv_share_moments).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                delegate.onQuan();
            }
        });
        findViewById(R.id.tv_share_qq).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                delegate.onQQ();
            }
        });
    }

    public interface ShareDialogDelegate {
        void onWechat();

        void onQuan();

        void onQQ();
    }
}
