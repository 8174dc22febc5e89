/**
 * Holds a share popup window, a Platform, a ReqMsg and a collect-status flag that starts false.
 */
public class LocalProgramDetailActivity extends BaseActivity {

    private PopupWindow sharePopupWindow; // 分享窗口
    private String mStrNull;
    private Platform platform;

    private boolean collectStatus = false; // 收藏节目状态

    private ReqMsg reqMsg;
}
