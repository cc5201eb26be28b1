/*
 * Checks three rules of the shared layer under Robolectric, so the Android classes they use run on
 * the JVM: how a server request is signed, how XRecyclerView pages with a BasicAdapter, and what
 * CashierInputFilter lets into an amount field. The tests share no state; each builds its own
 * inputs and asserts on what comes out. The signing test compares the digest of
 * AppUtils.requestMap's output with an MD5 of a string built by hand. The paging test calls
 * refresh, layout and the scroll-state callback itself and records the page number the listener
 * sees each time. The filter test types through a helper that appends text to an existing field.
 */
package com.yx.tools;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cc.xrecyclerview.XRecyclerView;
import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.kmapp.R;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Rules of the shared layer that every job rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void requestIsSignedOverAllItsFields() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", 12L);
        params.put("pageNo", 1);
        // The expected string has no "type", so a field whose value is null is left out of what
        // gets signed.
        params.put("type", null);
        // MD5 of "key&pageNo=1&userId=12&secret", whatever the order the fields were put in.
        assertEquals(GtDigestUtils.md5("YOUR_SERVER_APP_KEY&pageNo=1&userId=12&YOUR_SERVER_APP_SECRET"),
                GtDigestUtils.createServerHeaderDigestSign(AppUtils.requestMap(params)));
    }

    @Test
    public void listPagesMoveBeforeTheRequestAndEndOnAShortPage() {
        final XRecyclerView list = new XRecyclerView(RuntimeEnvironment.getApplication(), null);
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // Each callback records getCurrentPage() at the moment it fires, so the list shows the
        // page number already moved to the one being requested.
        final List<Integer> asked = new ArrayList<>();
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                asked.add(list.getCurrentPage());
            }

            @Override
            public void onLoadMore() {
                asked.add(list.getCurrentPage());
            }
        });
        // A minimal adapter: every row is inflated from an existing layout and left unbound, since
        // only item counts and page numbers are checked.
        BasicAdapter<String> adapter = new BasicAdapter<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public BaseViewHolder bindViewHolder(View view) {
                return new BaseViewHolder(view);
            }

            @Override
            public int bindLayoutId(int viewType) {
                return R.layout.item_switch_city;
            }

            @Override
            public void initViewsAndValues(BaseViewHolder viewHolder, int position) {
            }
        };
        list.setAdapter(adapter);
        list.setmPageCount(3);
        // refresh() fires onRefresh, which records 1; the ten items that follow are the answer to
        // page 1.
        list.refresh();
        adapter.updataData(list, new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i", "j")));
        // Scrolled to the end of the list, which then comes to rest.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Robolectric draws no frames here, so the list is measured and laid out by hand at 480 by
        // 200 pixels for the scroll to the last item to take effect before the idle state is
        // reported.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        // Coming to rest at the last item fires onLoadMore, which records 2.
        list.onScrollStateChanged(XRecyclerView.SCROLL_STATE_IDLE);
        // The answer to page 2 holds a single item, the short page after which no further page is
        // asked for.
        adapter.updataData(list, new ArrayList<>(Arrays.asList("k")));
        // A second rest at the end must not ask for page 3 once the short page has come in, which
        // is why the list below holds only 1 and 2.
        list.onScrollStateChanged(XRecyclerView.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList(1, 2), asked);
        // 10 items from page 1 plus 1 from page 2 make 11, so updataData appends after a load-more
        // instead of replacing the data.
        assertEquals(11, adapter.datas.size());
        list.reset();
        // reset() puts the page counter back to 1, the value the first refresh asked for.
        assertEquals(1, list.getCurrentPage());
    }

    @Test
    public void amountsTakeDigitsWithAtMostTwoDecimals() {
        // InputFilter.filter returns null to keep the typed text as it is and "" to drop it, so
        // below null means accepted and "" rejected: a second decimal is taken, while a third
        // decimal, a second point and a letter are all refused.
        CashierInputFilter filter = new CashierInputFilter();
        assertNull(type(filter, "12.3", "4"));
        assertEquals("", type(filter, "12.34", "5").toString());
        assertEquals("", type(filter, "12.3", ".").toString());
        assertEquals("", type(filter, "12", "a").toString());
    }

    /** What the filter lets through when text is typed after the field's content. */
    private static CharSequence type(CashierInputFilter filter, String field, String text) {
        Spanned dest = new SpannableStringBuilder(field);
        // dstart and dend are both the field's length, an empty range at its end, so nothing
        // already in the field is replaced, and the whole typed text, from 0 to its length, is
        // offered as the source.
        return filter.filter(text, 0, text.length(), dest, dest.length(), dest.length());
    }
}
