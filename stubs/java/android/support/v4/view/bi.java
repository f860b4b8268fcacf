// Stands in for support-v4 28 ViewPager.OnPageChangeListener under its obfuscated name android.support.v4.view.bi.
package android.support.v4.view;

public interface bi extends ViewPager.OnPageChangeListener {

	void a(int position, float positionOffset, int positionOffsetPixels);

	void a_(int position);

	void b(int state);

	@Override
	default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		a(position, positionOffset, positionOffsetPixels);
	}

	@Override
	default void onPageSelected(int position) {
		a_(position);
	}

	@Override
	default void onPageScrollStateChanged(int state) {
		b(state);
	}
}
