package unnamed;

/** A server reply that also carries paperCatalogVos. */
public class CatalogApiResponse extends ApiResponse {
	/**
	 * Held as JSON text, like data, for the caller to parse.
	 */
	public String paperCatalogVos;

	public void setPaperCatalogVos(String paperCatalogVos) {
		this.paperCatalogVos = paperCatalogVos;
	}
}
