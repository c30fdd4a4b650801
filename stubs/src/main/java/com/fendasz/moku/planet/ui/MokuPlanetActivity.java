// Stand-in for the moku task-wall SDK: its task wall, an activity holding a placeholder and a close control.
package com.fendasz.moku.planet.ui;

import stub.ads.PlaceholderActivity;

/**
 * The task wall startSdk opens; the close control finishes it.
 */
public class MokuPlanetActivity extends PlaceholderActivity {
}
