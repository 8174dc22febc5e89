// Replacement of xUtils 2 (com.lidroid.xutils): one part of a MultipartEntity.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {
	/** The file name sent with the part, or null for a plain field. */
	String getFilename();

	String getMimeType();

	void writeTo(OutputStream out) throws IOException;
}
