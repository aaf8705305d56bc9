// Stand-in for the Meiqia chat SDK (com.meiqia.meiqiasdk.activity): the customer-service chat screen, here a plain page.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {

    public static final String CLIENT_INFO = "clientInfo";
    public static final String CUSTOMIZED_ID = "customizedId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("客服");
        title.setGravity(Gravity.CENTER);
        setContentView(title);
    }
}
