// Replacement of xUtils 2 (com.lidroid.xutils): a multipart/form-data request body as an org.apache.http entity
// (httpcore's AbstractHttpEntity); the body is built once, when it is first asked for.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity extends AbstractHttpEntity {
	private final String boundary = UUID.randomUUID().toString();
	private final List<String> names = new ArrayList<String>();
	private final List<ContentBody> bodies = new ArrayList<ContentBody>();
	private byte[] body;

	public MultipartEntity() {
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	public void addPart(String name, ContentBody contentBody) {
		names.add(name);
		bodies.add(contentBody);
		body = null;
	}

	/**
	 * Here the whole body, file bytes included, is built in memory and held there. httpmime's
	 * MultipartEntity instead writes each part straight to the output stream.
	 */
	private byte[] body() throws IOException {
		if (body == null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < names.size(); i++) {
				ContentBody part = bodies.get(i);
				String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names.get(i) + "\""
						+ (part.getFilename() != null ? "; filename=\"" + part.getFilename() + "\"" : "")
						+ "\r\nContent-Type: " + part.getMimeType() + "\r\n\r\n";
				out.write(head.getBytes("UTF-8"));
				part.writeTo(out);
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			body = out.toByteArray();
		}
		return body;
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public long getContentLength() {
		try {
			return body().length;
		} catch (IOException e) {
			return -1;
		}
	}

	@Override
	public InputStream getContent() throws IOException {
		return new ByteArrayInputStream(body());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(body());
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
