package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130903335;
        public static final int keylines = 2130903611;
        public static final int layout_anchor = 2130903623;
        public static final int layout_anchorGravity = 2130903624;
        public static final int layout_behavior = 2130903625;
        public static final int layout_dodgeInsetEdges = 2130903674;
        public static final int layout_insetEdge = 2130903684;
        public static final int layout_keyline = 2130903685;
        public static final int statusBarBackground = 2130904014;

        private attr() {
        }
    }

    public static final class id {
        public static final int bottom = 2131230823;
        public static final int end = 2131230925;
        public static final int left = 2131231025;
        public static final int none = 2131231150;
        public static final int right = 2131231217;
        public static final int start = 2131231282;
        public static final int top = 2131231363;

        private id() {
        }
    }

    public static final class style {
        public static final int Widget_Support_CoordinatorLayout = 2131887137;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130903611, 2130904014};
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130903623, 2130903624, 2130903625, 2130903674, 2130903684, 2130903685};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        private styleable() {
        }
    }
}
