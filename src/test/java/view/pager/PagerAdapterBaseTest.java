/*
 * Uses an anonymous PagerAdapterBase whose page methods add a page to a View container and remove
 * it again. The test checks that instantiateItem returns the added page. It also checks that
 * destroyItemStub reaches the overridden destroyItem.
 */
package view.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pager adapter's container calls reach the page methods that an adapter overrides. */
@RunWith(RobolectricTestRunner.class)
public class PagerAdapterBaseTest {
    @Test
    public void pageIsMadeAndDestroyedThroughItsContainer() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View page = new View(container.getContext());
        PagerAdapterBase adapter = new PagerAdapterBase() {
            public int getCount() { return 1; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(View c, int position) { ((ViewGroup) c).addView(page); return page; }
            public void destroyItem(View c, int position, Object object) { ((ViewGroup) c).removeView((View) object); }
        };
        assertSame(page, adapter.instantiateItem(container, 0));
        // The page is removed only in the overridden destroyItem, so the empty container below
        // shows the call went through it.
        adapter.destroyItemStub(container, 0, page);
        assertEquals(0, container.getChildCount());
    }
}
