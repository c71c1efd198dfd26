/*
 * Exposes the default fragment layout's resource id as one constant.
 */
package app.res;

public final class ResourceIds {
	private ResourceIds() {
	}

	public final static int defaultLayout = R.layout.fa__default_fragment;
}
