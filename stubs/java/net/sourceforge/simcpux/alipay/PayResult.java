// Stands in for the Alipay demo's PayResult: parses "resultStatus={..};memo={..};result={..}".
package net.sourceforge.simcpux.alipay;

public class PayResult {

	public String resultStatus;
	public String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// Drops the memo part, which the demo's PayResult keeps.
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		int end = part.lastIndexOf("}");
		if (!part.startsWith(prefix) || end < prefix.length()) {
			return "";
		}
		return part.substring(prefix.length(), end);
	}
}
