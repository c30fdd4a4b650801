package com.belredex.xqll;

public final class R {
	private R() {}

	public static final class id {
		public static final int fragmantGuiRoot = 2131296681;
		public static final int rlContainer = 2131297705;
		public static final int tvCenter = 2131297918;
		public static final int tvLeft = 2131297923;

		private id() {}
	}

	public static final class layout {
		public static final int activity_planet_land;
		public static final int fragment_blank;
		public static final int popup;

		static {
			activity_planet_land = 2131492896;
			fragment_blank = 2131492948;
			popup = 2131493218;
		}

		private layout() {}
	}

	public static final class style {
		public static final int Animation = 2131886084;
		public static final int AppTheme = 2131886091;

		private style() {}
	}

	public static final class xml {
		public static final int file_provider = 2132017155;

		private xml() {}
	}
}
