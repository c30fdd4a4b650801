// Stand-in for the mdad task SDK: its H5 task page, an activity holding a placeholder and a close control.
package com.mdad.sdk.mduisdk;

import stub.ads.PlaceholderActivity;

/**
 * The H5 task page openH5Task starts: the title it was given over a placeholder; the close control finishes it.
 */
public class AsoWebViewActivity extends PlaceholderActivity {
}
