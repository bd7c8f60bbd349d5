package com.melmezo.fontreplacer;

public final class R {
	private R() {
	}

	public static final class string {
		public static final int app_name = 2131623983;
		private string() {
		}
	}
}
