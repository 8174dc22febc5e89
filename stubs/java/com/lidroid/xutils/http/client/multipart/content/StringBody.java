// Replacement of xUtils 2 (com.lidroid.xutils): a text field of a MultipartEntity, sent as UTF-8.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StringBody implements ContentBody {
	private final byte[] content;

	public StringBody(String text) throws UnsupportedEncodingException {
		this.content = text.getBytes("UTF-8");
	}

	@Override
	public String getFilename() {
		return null;
	}

	@Override
	public String getMimeType() {
		return "text/plain; charset=UTF-8";
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		out.write(content);
	}
}
