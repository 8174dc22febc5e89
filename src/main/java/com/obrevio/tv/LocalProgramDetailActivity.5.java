/**
 * Keeps RecommendInfoA and RecommendInfoB items in two pairs of lists, one pair per item type.
 */
public class LocalProgramDetailActivity extends BaseActivity {

	private List<RecommendInfoA> recommendListsA = new ArrayList<>();
	private List<RecommendInfoB> recommendListsB = new ArrayList<>();

	/**
	 * These start null, unlike the empty lists above, so reads need a null check until assigned.
	 */
	private List<RecommendInfoA> recommendSeeMorelistsA;
	private List<RecommendInfoB> recommendSeeMorelistsB;
}
