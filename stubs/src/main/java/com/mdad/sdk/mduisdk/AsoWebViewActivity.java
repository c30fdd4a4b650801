// Stand-in for the mdad task SDK: its H5 task page, an activity holding a placeholder and a close control.
package com.mdad.sdk.mduisdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import stub.ads.AdPlaceholder;

/**
 * The H5 task page openH5Task starts: the title it was given over a placeholder; the close control finishes it.
 */
public class AsoWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(this);
        close.setText(AdPlaceholder.CLOSE);
        close.setOnClickListener(v -> finish());
        layout.addView(close);
        layout.addView(AdPlaceholder.view(this, getIntent().getStringExtra("title"), null, null));
        setContentView(layout);
    }
}
