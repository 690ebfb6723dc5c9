/*
 * Builds an aapt public.xml that fixes resource IDs to the numbers found in R source tables. main
 * reads R.java and R$type.java files under two package directories of the source tree and maps
 * each type/name to the number assigned to it. When a type/name is found more than once, the first
 * number found is kept. present() walks res/ to collect every type/name that res actually defines.
 * Entries already declared in res/values/public.xml are skipped, and the rest are written in the
 * order they were read. Arguments are the java source dir, the res dir and the output file.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: reads the first commit's R tables (left out of javac) and writes an aapt public.xml
 * that pins each name they give, whose resource exists in res/, to the number they give.
 * Usage: java build/PinIds.java <java source dir> <res dir> <out public.xml>
 */
public class PinIds {
	/**
	 * Matches a nested class opening such as "class string {", which sets the resource type for
	 * the fields that follow.
	 */
	static final Pattern CLASS = Pattern.compile("class (\\w+)\\s*\\{");
	/**
	 * Matches "int name = value;" or a line that begins with the name, e.g. "public static final
	 * int app_name = 0x7f060001;" gives app_name and 0x7f060001. Decimal values also match, and
	 * Long.decode accepts both forms.
	 */
	static final Pattern FIELD = Pattern.compile("(?:int |^\\s*)(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
	/**
	 * Group 1 is the tag, and group 2 holds the raw attribute text that NAME and TYPE search.
	 */
	static final Pattern VALUE = Pattern.compile("<(string|color|dimen|style|bool|attr|integer|string-array|integer-array|array|item|declare-styleable|plurals)\\b([^>]*)>");
	static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");
	static final Pattern TYPE = Pattern.compile("type=\"([^\"]+)\"");

	public static void main(String[] args) throws IOException {
		Path src = Paths.get(args[0]);
		Path res = Paths.get(args[1]);
		Map<String, Long> pins = new LinkedHashMap<String, Long>();
		// The teacher table is read first, so with putIfAbsent its numbers win when both tables
		// give the same type/name.
		for (String table : new String[] { "com/garnerel/teacher", "com/dorlevel/hebg3lib" }) {
			try (Stream<Path> files = Files.list(src.resolve(table))) {
				for (Path f : (Iterable<Path>) files::iterator) {
					String name = f.getFileName().toString();
					// Only R.java and R$type.java qualify, e.g. R$string.java.
					if (!name.matches("R(\\$\\w+)?\\.java"))
						continue;
					// For R$string.java, substring(2, length - 5) drops "R$" and ".java", giving
					// "string". For plain R.java the type stays null until a nested class line
					// sets it.
					String type = name.contains("$") ? name.substring(2, name.length() - 5) : null;
					for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
						Matcher c = CLASS.matcher(line);
						// A class name starting with R, such as the outer R class, does not change
						// the current type.
						if (c.find() && !c.group(1).startsWith("R"))
							type = c.group(1);
						Matcher m = FIELD.matcher(line);
						// Fields seen before any type is known are dropped.
						if (m.find() && type != null)
							pins.putIfAbsent(type + "/" + m.group(1), Long.decode(m.group(2)));
					}
				}
			}
		}
		Set<String> present = present(res);
		Set<String> tracked = new TreeSet<String>();
		Path own = res.resolve("values/public.xml");
		if (Files.exists(own)) {
			// Pins already declared in the resource set's own public.xml are collected so they are
			// not written a second time.
			Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\"").matcher(Files.readString(own));
			while (m.find())
				tracked.add(m.group(1) + "/" + m.group(2));
		}
		Path out = Paths.get(args[2]);
		Files.createDirectories(out.getParent());
		try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(out, StandardCharsets.UTF_8))) {
			w.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
			for (Map.Entry<String, Long> e : pins.entrySet()) {
				// Pins whose resource is not defined in res/ are left out.
				if (!present.contains(e.getKey()) || tracked.contains(e.getKey()))
					continue;
				String[] tn = e.getKey().split("/");
				// %08x pads the number to eight hex digits, e.g. 2131099649 is written as
				// 0x7f060001.
				w.printf("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", tn[0], tn[1], e.getValue());
			}
			w.println("</resources>");
		}
	}

	/** type/name of every resource that res/ defines, from file names and values entries. */
	static Set<String> present(Path res) throws IOException {
		Set<String> names = new TreeSet<String>();
		try (Stream<Path> files = Files.walk(res)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				if (Files.isDirectory(f))
					continue;
				// Qualifiers after the first '-' are dropped, so drawable-hdpi counts as drawable
				// and values-v21 counts as values.
				String dir = f.getParent().getFileName().toString().split("-")[0];
				String file = f.getFileName().toString();
				if (!dir.equals("values")) {
					// The resource name is the file name before its first dot, e.g. icon.9.png
					// gives drawable/icon.
					names.add(dir + "/" + file.substring(0, file.indexOf('.')));
					continue;
				}
				Matcher m = VALUE.matcher(Files.readString(f));
				while (m.find()) {
					Matcher n = NAME.matcher(m.group(2));
					// Tags without a name attribute add nothing.
					if (!n.find())
						continue;
					String type = m.group(1);
					// An item takes its type attribute, e.g. <item type="id" name="x"> gives id/x.
					// An item with no type is skipped.
					if (type.equals("item")) {
						Matcher t = TYPE.matcher(m.group(2));
						if (!t.find())
							continue;
						type = t.group(1);
					} else if (type.endsWith("array")) {
						type = "array";
					}
					// Dots become underscores, as in R field names, e.g. style Theme.App gives
					// style/Theme_App.
					names.add(type + "/" + n.group(1).replace('.', '_'));
				}
			}
		}
		return names;
	}
}
