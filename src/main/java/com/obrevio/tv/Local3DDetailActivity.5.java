/**
 * BaseActivity subclass keeping two separately typed lists, RecommendInfoA and RecommendInfoB.
 */
public class Local3DDetailActivity extends BaseActivity {
    private List<RecommendInfoA> recommendSeeMorelistsA;
    private List<RecommendInfoB> recommendSeeMorelistsB;
}
