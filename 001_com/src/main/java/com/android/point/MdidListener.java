package com.android.point;

/**
 * 新版 MSA（>1.0.25）的结果，处理与旧版相同。
 */
public class MdidListener extends LegacyMdidListener {
}
