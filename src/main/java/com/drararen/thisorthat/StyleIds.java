package com.drararen.thisorthat;

/**
 * The attribute arrays of res/values/attrs.xml, as aapt numbers them in R.styleable. Each view
 * reads its attributes by index into its array.
 */
public final class StyleIds {

    public static final class Styleables {
        public static final int[] ArchiveTopBar = R.styleable.ArchiveTopBar;
        public static final int[] LaunchBackgroundView = R.styleable.LaunchBackgroundView;
        public static final int[] ListItemQuestion = R.styleable.ListItemQuestion;
        public static final int[] GameBackgroundView = R.styleable.GameBackgroundView;
    }
}
