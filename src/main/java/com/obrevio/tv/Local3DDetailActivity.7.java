/**
 * Activity holding share and request fields, with a popup listener that sends a tapped series
 * position to both adapters and then starts playback.
 */
public class Local3DDetailActivity extends BaseActivity {
    //share
    private ShareManager shareManager;
    private ReqMsg reqMsg;

    private String mStrNull;

    /**
     * The same position index goes to both adapters, to the series setter and to playback, so each
     * must list entries in the same order.
     */
    private class DramaSeriesPopupWindowOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(position);
            dramaSeriesAdapter.notifyDataSetChanged(position);
            SetLocalDramSeriesByPosition(dramaDetailSeries, position);
            // Runs only after the series position has been set on the line above.
            PlayFilm(localDramaDetail, position);
        }
    }
}
