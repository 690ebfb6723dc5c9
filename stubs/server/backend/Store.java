/* Stand-in backend's state: the data file, loaded at start and changed by the calls. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Store {
	final JsonObject data;

	private Store(JsonObject data) {
		this.data = data;
	}

	static Store load(Path file) throws IOException {
		try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			return new Store(JsonParser.parseReader(in).getAsJsonObject());
		}
	}

	JsonObject object(String name) {
		return data.getAsJsonObject(name);
	}

	JsonArray list(String name) {
		return data.getAsJsonArray(name);
	}

	/** The first row of a list whose field equals the value, or null. */
	public JsonObject find(String list, String field, String value) {
		for (JsonElement row : list(list)) {
			JsonElement v = row.getAsJsonObject().get(field);
			if (v != null && v.getAsString().equals(value))
				return row.getAsJsonObject();
		}
		return null;
	}

	/** A field of the row that find gives, as text; tests call this, as their Gson is another copy. */
	public String get(String list, String field, String value, String wanted) {
		return find(list, field, value).get(wanted).getAsString();
	}

	/** Sets a field of the row that find gives, as a test puts the data back. */
	public void set(String list, String field, String value, String changed, String to) {
		find(list, field, value).addProperty(changed, to);
	}
}
