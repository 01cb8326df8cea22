package androidx.coordinatorlayout;

public final class R {
  private R() {}

  public static final class attr {
    public static int coordinatorLayoutStyle;

    public static int keylines;

    public static int layout_anchor;

    public static int layout_anchorGravity;

    public static int layout_behavior;

    public static int layout_dodgeInsetEdges;

    public static int layout_insetEdge;

    public static int layout_keyline;

    public static int statusBarBackground;

    static {
      keylines = 2130969162;
      layout_anchor = 2130969174;
      layout_anchorGravity = 2130969175;
      layout_behavior = 2130969176;
      layout_dodgeInsetEdges = 2130969221;
      layout_insetEdge = 2130969230;
      layout_keyline = 2130969231;
      coordinatorLayoutStyle = 2130968887;
      statusBarBackground = 2130969530;
    }

    private attr() {}
  }

  public static final class id {
    public static int bottom;

    public static int end;

    public static int left;

    public static int none;

    public static int right;

    public static int start;

    public static int top;

    static {
      end = 2131296425;
      start = 2131296681;
      top = 2131296728;
      bottom = 2131296347;
      left = 2131296500;
      right = 2131296629;
      none = 2131296578;
    }

    private id() {}
  }

  public static final class style {
    public static int Widget_Support_CoordinatorLayout;

    static {
      Widget_Support_CoordinatorLayout = 2131821672;
    }

    private style() {}
  }

  public static final class styleable {
    public static int[] CoordinatorLayout;

    public static int[] CoordinatorLayout_Layout;

    public static int CoordinatorLayout_Layout_android_layout_gravity;

    public static int CoordinatorLayout_Layout_layout_anchor;

    public static int CoordinatorLayout_Layout_layout_anchorGravity;

    public static int CoordinatorLayout_Layout_layout_behavior;

    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges;

    public static int CoordinatorLayout_Layout_layout_insetEdge;

    public static int CoordinatorLayout_Layout_layout_keyline;

    public static int CoordinatorLayout_keylines;

    public static int CoordinatorLayout_statusBarBackground;

    static {
      CoordinatorLayout_statusBarBackground = 1;
      CoordinatorLayout_Layout_layout_anchor = 1;
      CoordinatorLayout_Layout_layout_anchorGravity = 2;
      CoordinatorLayout_Layout_layout_behavior = 3;
      CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
      CoordinatorLayout_Layout_layout_insetEdge = 5;
      CoordinatorLayout_Layout_layout_keyline = 6;
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 2130969162;
      arrayOfInt[1] = 2130969530;
      CoordinatorLayout = arrayOfInt;
      arrayOfInt = new int[7];
      arrayOfInt[0] = 16842931;
      arrayOfInt[1] = 2130969174;
      arrayOfInt[2] = 2130969175;
      arrayOfInt[3] = 2130969176;
      arrayOfInt[4] = 2130969221;
      arrayOfInt[5] = 2130969230;
      arrayOfInt[6] = 2130969231;
      CoordinatorLayout_Layout = arrayOfInt;
    }

    private styleable() {}
  }
}
