// Stand-in for the CSJ content (short video) SDK: a content page, handed out as a fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    /** The stand-in's page holds no player or ad to release. */
    default void destroy() {
    }
}
