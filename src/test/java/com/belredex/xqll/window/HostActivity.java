package com.belredex.xqll.window;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belredex.xqll.R;

/** A plain activity holding the SDK's page root (fragmantGuiRoot), as BelreDexActivity's layout does. */
public class HostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.fragmantGuiRoot);
        setContentView(root);
    }
}
