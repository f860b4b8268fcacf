// Build helper: extracts classes.jar and libs/*.jar of each AAR in a folder into a classes folder (Maven puts no AAR on a class path).
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public class ExtractAars {
	public static void main(String[] args) throws IOException {
		Path out = Paths.get(args[1]);
		File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
		if (aars == null) return;
		for (File aar : aars) {
			try (ZipFile zip = new ZipFile(aar)) {
				for (ZipEntry e : java.util.Collections.list(zip.entries())) {
					String n = e.getName();
					if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))
						unjar(zip.getInputStream(e), out);
				}
			}
		}
	}

	static void unjar(InputStream in, Path out) throws IOException {
		try (ZipInputStream jar = new ZipInputStream(in)) {
			for (ZipEntry e; (e = jar.getNextEntry()) != null;) {
				if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
				Path p = out.resolve(e.getName());
				Files.createDirectories(p.getParent());
				Files.copy(jar, p, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
