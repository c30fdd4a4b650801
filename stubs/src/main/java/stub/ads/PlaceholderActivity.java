// Shared part of the task-wall SDK stand-ins whose pages are activities: a placeholder and a close control.
package stub.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An SDK's own page: a close control (it finishes the page) over a placeholder named by the "title" extra.
 */
public class PlaceholderActivity extends Activity {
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
