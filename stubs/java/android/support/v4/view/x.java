// Stands in for support-v4 28 PagerAdapter under its obfuscated name android.support.v4.view.x.
package android.support.v4.view;

import android.view.View;

public abstract class x extends PagerAdapter {

	public abstract int a();

	public abstract Object a(View container, int position);

	public abstract void a(View container, int position, Object object);

	public abstract boolean a(View view, Object object);

	@Override
	public int getCount() {
		return a();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return a(container, position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		a(container, position, object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}
}
