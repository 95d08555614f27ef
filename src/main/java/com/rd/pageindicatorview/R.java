package com.rd.pageindicatorview;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int auto = 2131165217;

    public static final int color = 2131165250;

    public static final int drop = 2131165262;

    public static final int fill = 2131165285;

    public static final int horizontal = 2131165309;

    public static final int none = 2131165404;

    public static final int off = 2131165410;

    public static final int on = 2131165411;

    public static final int scale = 2131165442;

    public static final int slide = 2131165485;

    public static final int swap = 2131165511;

    public static final int thinWorm = 2131165525;

    public static final int vertical = 2131165570;

    public static final int worm = 2131165576;
  }

  public static final class attr {
    private attr() {}

    public static final int piv_animationDuration = 2130837699;

    public static final int piv_animationType = 2130837700;

    public static final int piv_autoVisibility = 2130837701;

    public static final int piv_count = 2130837702;

    public static final int piv_dynamicCount = 2130837703;

    public static final int piv_interactiveAnimation = 2130837704;

    public static final int piv_orientation = 2130837705;

    public static final int piv_padding = 2130837706;

    public static final int piv_radius = 2130837707;

    public static final int piv_rtl_mode = 2130837708;

    public static final int piv_scaleFactor = 2130837709;

    public static final int piv_select = 2130837710;

    public static final int piv_selectedColor = 2130837711;

    public static final int piv_strokeWidth = 2130837712;

    public static final int piv_unselectedColor = 2130837713;

    public static final int piv_viewPager = 2130837714;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] PageIndicatorView = new int[] {
      2130837699, 2130837700, 2130837701, 2130837702,
      2130837703, 2130837704, 2130837705, 2130837706,
      2130837707, 2130837708, 2130837709, 2130837710,
      2130837711, 2130837712, 2130837713, 2130837714
    };

    public static final int PageIndicatorView_piv_animationDuration = 0;

    public static final int PageIndicatorView_piv_animationType = 1;

    public static final int PageIndicatorView_piv_autoVisibility = 2;

    public static final int PageIndicatorView_piv_count = 3;

    public static final int PageIndicatorView_piv_dynamicCount = 4;

    public static final int PageIndicatorView_piv_interactiveAnimation = 5;

    public static final int PageIndicatorView_piv_orientation = 6;

    public static final int PageIndicatorView_piv_padding = 7;

    public static final int PageIndicatorView_piv_radius = 8;

    public static final int PageIndicatorView_piv_rtl_mode = 9;

    public static final int PageIndicatorView_piv_scaleFactor = 10;

    public static final int PageIndicatorView_piv_select = 11;

    public static final int PageIndicatorView_piv_selectedColor = 12;

    public static final int PageIndicatorView_piv_strokeWidth = 13;

    public static final int PageIndicatorView_piv_unselectedColor = 14;

    public static final int PageIndicatorView_piv_viewPager = 15;
  }
}
