/**
 * Holds the state of an Android activity that shows one program's details, with its synopsis,
 * recommendations, episode list, favourite flag, download choices and tuCao popup. Two string
 * keys, programType and contentid, start empty, and the synopsis see-more and collect flags start
 * false. The recommendation, download-info and tuCao popups are each held in a PopupWindow field.
 * The episode grid and the download grid each have their own adapter, and the tuCao popup's size
 * is kept in two int fields. The detail models, a single-program detail, a single-item drama
 * detail and a list of series episodes, all start null, so code reading them must allow for null.
 */
public class LocalProgramDetailActivity extends BaseActivity {

    /*标志节目类型*/
    private String programType = "";

    /*节目内容ID*/
    private String contentid = "";

    /*简介查看更多flag*/
    private boolean bfSeeMoreStatus = false;

    /*简介之查看更多*/
    private TextView bfSeeMoreText;

    /*********************************************推荐查看更多**********************************************************/

    private PopupWindow recommendSeeMore;

    /*********************************************推荐*******************************************************************/

    private RecommendAdapterB recommendAdapterB;

    /*********************************************收藏******************************************************************/

    /*收藏flag*/
    private boolean collectStatus = false;

    /*********************************************电视剧集数****************************************************************/

    private LocalDramaSeriesAdapter dramaSeriesAdapter;

    /*************************************************下载***************************************************************/

    /*下载按钮*/
    private Button download;

    /*下载管理类*/
    private DownloadManager downloadManager;

    /*下载信息选则窗口*/
    private PopupWindow downloadInfoPopupWindow;

    /*下载信息选则关闭按钮*/
    private ImageButton downloadInfoPopupWindowClose;

    /*下载信息集数选择*/
    private GridView downloadInfoPopupWindowGridView;

    /*下载文件信息集列表*/
    private List<DownloadPopupWindowInfo> downloadInfoLists;

    /*下载列表适配器*/
    private DownloadGridViewAdapter downloadGridViewAdapter;

    /*************************************************吐槽弹出**********************************************************/

    /*吐槽弹出框*/
    private PopupWindow tuCaoPopupWindow;

    /*吐槽弹出框宽*/
    private int tuCaoPopupWindowWidth;

    /*吐槽弹出框长*/
    private int tuCaoPopupWindowHeight;

    /*单个节目详细信息*/
    private LocalProgramDetail localProgramDetail = null;

    /*单集电影|综艺信息*/
    private LocalDramaDetail localDramaDetail = null;

    /*多集电视剧节目集数详情*/
    private List<LocalDramaDetailSeries> dramaDetailSeries = null;
}
