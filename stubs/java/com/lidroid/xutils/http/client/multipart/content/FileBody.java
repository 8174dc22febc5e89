// Replacement of xUtils 2 (com.lidroid.xutils): a file part of a MultipartEntity.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class FileBody implements ContentBody {
	private final File file;
	private final String mimeType;

	public FileBody(File file, String mimeType) {
		this.file = file;
		this.mimeType = mimeType;
	}

	@Override
	public String getFilename() {
		return file.getName();
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		Files.copy(file.toPath(), out);
	}
}
