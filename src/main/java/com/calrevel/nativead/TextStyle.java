package com.calrevel.nativead;

// ordinals are the values of the text style attributes of the MatrixNativeAdView styleable
public enum TextStyle {
    BOLD,
    NORMAL,
    ITALIC
}
