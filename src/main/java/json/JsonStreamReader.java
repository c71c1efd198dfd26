package json;

import android.content.Context;

import cache.StringCache;
import app.config.AppConstants;
import app.streams.CodedException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class JsonStreamReader {
	/**
	 * Stream the chunks are read from; close() sets it to null, so a second close() does nothing.
	 */
	public InputStream input;
	/**
	 * Handed to every SpillingBuffer that readString creates; the two shorter constructors leave
	 * it null.
	 */
	public Context context;
	
	/**
	 * Used as a stack that grows downward: pushbackCount is the index of the topmost pushed-back
	 * byte and equals the array length (1024) when nothing is pushed back. unread decrements and
	 * stores, readByte reads and increments, so single bytes come back in LIFO order. Example:
	 * after unreadBytes of "nul" at count 1024, the bytes sit at 1021..1023, the count is 1021,
	 * and the next three reads yield 'n', 'u', 'l'.
	 */
	public byte [] pushbackBuffer;
	public int pushbackCount;
	/**
	 * readBuffer holds the last chunk from input, readPos is the next index to hand out and
	 * readLimit is the number of valid bytes; both start at -1 so the first readByte sees readPos
	 * >= readLimit and fills the buffer.
	 */
	public byte [] readBuffer;
	public int readPos;
	public int readLimit;
	/**
	 * Passed on to each SpillingBuffer in readString.
	 */
	public boolean useStringCache = true;
	/**
	 * isKeyCache-style checks use this prefix: isCacheKey accepts strings that start with it, and
	 * cacheKeyToFile turns the rest of such a string into a File path.
	 */
	public static final String cachePrefix = "\0" + AppConstants.appId + "stringcache_";
	
	/**
	 * Collects consecutive bytes with the high bit set inside readString until an ASCII byte
	 * arrives; readString doubles its capacity when it fills. It is shared by all readString calls
	 * and cleared after each flush.
	 */
	public ByteBuffer utf8Buffer = ByteBuffer.allocate(1024);
	/**
	 * Allocated only when sdkEnabled; readByte appends each byte taken from the stream and empties
	 * it once it reaches 4096 characters.
	 */
	public StringBuilder log;
	
	/**
	 * -1 means no start time was taken; set only when sdkEnabled, and close() uses it for the
	 * elapsed milliseconds.
	 */
	public long startTime = -1;
	/**
	 * Sum of the chunk sizes returned by input.read, counted only when sdkEnabled; close() reports
	 * it divided by 1024.
	 */
	public long bytesRead = 0;
	
	
	/**
	 * Format for Calendar values: day-month-year, time with milliseconds, then a numeric zone
	 * offset as the third space-separated part. readTypedValue resets its time zone on every
	 * Calendar read.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US);
	public boolean closed = false;

	/**
	 * Chains to the four-argument constructor with no Context, no cache and string caching on.
	 */
	public JsonStreamReader(InputStream input) {
		this(null, input, null);
	}

	public JsonStreamReader(Context context, InputStream input) {
		this(context, input, null);
	}

	public JsonStreamReader(Context context, InputStream input, StringCache stringCache) {
		this(context, input, stringCache, true);
	}
	      
	/**
	 * Sets up an empty pushback stack, a 16 KB read buffer and the -1 positions that force a
	 * refill on the first read.
	 */
	public JsonStreamReader(Context context, InputStream input, StringCache stringCache, boolean useStringCache) {
		this.input = input;
		this.context = context;
		this.useStringCache = useStringCache;
		// Must equal pushbackBuffer.length, or readByte would hand out pushback slots that were
		// never filled.
		this.pushbackCount = 1024;
		this.pushbackBuffer = new byte[1024];
		this.readBuffer = new byte[16384];
		this.readPos = -1;
		this.readLimit = -1;
		
		// Logging state is created only here, so log is null whenever sdkEnabled is off.
		if (AppConstants.sdkEnabled) {
			log = new StringBuilder(8192);	
			startTime = System.currentTimeMillis();
		}
		
	}
	
	/**
	 * Expects a key that begins with cachePrefix (see isCacheKey): it drops as many leading
	 * characters as the prefix has without checking them, and a shorter string makes substring
	 * throw. A null key gives null.
	 */
	public static File cacheKeyToFile(String key) {
		if (key != null) {
			return new File(key.substring(cachePrefix.length()));
		} else { 
			return null;
		}
	}

	/**
	 * Null is not a cache key; any other string is one exactly when it starts with cachePrefix.
	 */
	public static boolean isCacheKey(String key) {
		if (key == null) {
			return false;
		} 
		return key.startsWith(cachePrefix);
	}
	
	/**
	 * Reads a string together with the separator after it (see readStringToken) and requires an
	 * exact, case-sensitive match with expectedKey; otherwise it throws.
	 */
	public String expectKey(String expectedKey) throws CodedException {
		String keyRead = readStringToken();
		if (!keyRead.equals(expectedKey)) {
			throw new CodedException("Unexpected JSON key value read.");
		}
		return keyRead;
	}
	
	/**
	 * Picks the parser by exact class equality, so only the boxed classes listed here are
	 * accepted, and anything else throws. A JSON null yields null for every type. Long and Integer
	 * read bare JSON numbers, while BigDecimal, Double, Float and Byte are parsed from quoted
	 * strings. After the value, one separator is consumed the same way readStringToken does it.
	 */
	public Object readTypedValue(Class<?> expectedType) throws CodedException {
		Object value = null;
		
		// Handle potential null first
		if (isNextNull()) {
			// isNextNull only peeks and pushes "null" back, so it must be consumed here before the
			// separator check.
			readNullLiteral();
			value = null;
		} else if (expectedType.equals(String.class)) {
			value = readString();
		} else if (expectedType.equals(BigDecimal.class)) {
			value = new BigDecimal(readString());
		} else if (expectedType.equals(Long.class)) {
			value = Long.valueOf(readNumberString());
		} else if (expectedType.equals(Integer.class)) {
			value = Integer.valueOf(readNumberString());
		} else if (expectedType.equals(Double.class)) {
			value = Double.valueOf(readString());
		} else if (expectedType.equals(Float.class)) {
			value = Float.valueOf(readString());
		} else if (expectedType.equals(Byte.class)) {
			// The string is parsed as base-16 and narrowed, e.g. "ff" gives 255, then (byte) -1;
			// values above 255 keep only their low eight bits.
			value = Byte.valueOf((byte) ((int)Integer.parseInt(readString(), 16)));
		} else if (expectedType.equals(Calendar.class)) {
			Calendar cal = Calendar.getInstance();
			try {
				String dateTime = readString();
				// The third space-separated part is the zone offset; e.g. "+0100" becomes zone
				// "GMT+0100". A value with fewer than three parts throws
				// ArrayIndexOutOfBoundsException, which this catch does not handle.
				String[] dateTimeParts = dateTime.split(" ");
				dateFormat.setTimeZone(TimeZone.getTimeZone("GMT" + dateTimeParts[2]));
				Date date = dateFormat.parse(dateTime);
				cal.setTimeInMillis(date.getTime());
				// The Calendar keeps the offset given in the text rather than the device's default
				// zone.
				cal.setTimeZone(TimeZone.getTimeZone("GMT" + dateTimeParts[2]));
				
			} catch (ParseException e) {
				if (AppConstants.sdkEnabled) {
					new StringBuilder().append("Error while parsing date value. Error: ").append(e.getMessage());
				}
				throw new CodedException("Error while parsing date value. Error: " + e.getMessage());
			}
			value = cal;
		} else if (expectedType.equals(Character.class)) {
			// The value must be exactly one UTF-16 char; an empty string or a longer one throws.
			String inputChar = readString();
			if (inputChar == null) {
				throw new CodedException("Invalid content received for the char type");	
			}
			if (inputChar.length() != 1) {
				throw new CodedException("Invalid content size received for the char type");
			}
			value = inputChar.charAt(0);
		} else if (expectedType.equals(Byte.class)) {
			String inputByte = readString();
			if (inputByte == null) {
				throw new CodedException("Invalid content received for the byte type");
			}
			if (inputByte.length() != 1) {
				throw new CodedException("Invalid content size received for the byte type");
			}
			value = Byte.parseByte("" + inputByte.charAt(0));
		} else if (expectedType.equals(Boolean.class)) {
			// readBooleanLiteral returns only "true" or "false" or throws, so the checks below
			// hold for any normal return.
			String boolVal = readBooleanLiteral();
			if (boolVal == null) {
				throw new CodedException("Invalid content received for the bool type");
			}
			if (!boolVal.equals("false") && !boolVal.equals("true")) {
				throw new CodedException("Invalid content received for the bool type");
			}
			value = Boolean.parseBoolean(boolVal);
		} else {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("Unsupported type: ").append(expectedType);
			}
			throw new CodedException("Unsupported type: " + expectedType);
		}
		
		// Read nextToken
		Byte nextToken = null;
		// A comma is consumed so the next call starts at the next element or key; a closing '}' or
		// ']' goes back for isObjectEnd, isArrayEnd or endArray. End of stream here throws, so a
		// bare value cannot end the input.
		nextToken = readNonWhitespace();
		if (nextToken == null) {
			throw new CodedException("Reached end of stream source. Expecting ',', ']' or '}'.");
		}
		if (nextToken != ',' && nextToken != '}' && nextToken != ']') {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("Expected ',', ']' or '}' character, but found: '").append(nextToken).append("'");
			}
			throw new CodedException("Expected ',', ']' or '}' character, but found: '" + ((int) nextToken) + "'");
		}	
		if (nextToken == '}' || nextToken == ']') {
			unread(nextToken);
		}
		
		return value;
	}
	
	
	/**
	 * Releases the stream at most once; an IOException from close is wrapped in a CodedException.
	 */
	public void close() throws CodedException {
		if (input != null) {
			
			try {
				if (AppConstants.sdkEnabled) {
					new StringBuilder().append("read\n").append(log.toString());
					new StringBuilder().append("response read time: ").append(System.currentTimeMillis() - startTime).append(" ms");
					new StringBuilder().append("response size: ").append(bytesRead / 1024L).append(" kB");
				}
				input.close();
				input = null;
			} catch (IOException e) {
				throw new CodedException("Error while closing output stream.", e);
			}
			
		}
	}
	
	/**
	 * Returns true if the next token in the stream is the end of an array.
	 * The token is left on the stream.
	 * @return
	 * @throws CodedException 
	 */	
	public Boolean isArrayEnd() throws CodedException {
		// Only the token itself is pushed back; whitespace skipped before it is lost, which does
		// not matter to later reads. End of stream throws instead of returning true.
		boolean arrayEnd = false;
		// Check for the end of the array...
		Byte nextToken = readNonWhitespace();
		if (nextToken == null) {
			throw new CodedException("Error while looking for JSON array end tag. No data available");
		}
		unread(nextToken);
		if (nextToken == ']') {
			arrayEnd = true;
		}
		return arrayEnd;
	}
	
	/**
	 * Same peek as isArrayEnd but for '}'; the boxed Byte is compared with equals, and end of
	 * stream throws.
	 */
	public Boolean isObjectEnd() throws CodedException {
		boolean objectEnd = false;
		// Check for the end of the object...
		Byte nextToken = readNonWhitespace();
		if (nextToken == null) {
			throw new CodedException("Error while looking for JSON array end tag. No data available");
		}
		unread(nextToken);
		if (nextToken.equals(Byte.valueOf((byte) '}'))) {
			objectEnd = true;
		}
		return objectEnd;
	}
	
	/**
	 * Peeks whether the next key matches nextExpectedKey without consuming it: it returns false
	 * when the next token is not a string, for example at '}'. The key is read, then pushed back
	 * re-quoted with a ':' (the decoded text, without the original whitespace), so it uses key
	 * length plus three pushback bytes. Before comparing, the key is cut at its first '-', e.g.
	 * "price-2" is compared as "price".
	 */
	public Boolean hasNextKey(String nextExpectedKey) throws CodedException {
		if (nextExpectedKey == null) {
			throw new CodedException("Invalid next expected key specified.");
		}
		if (!isNextString()) {
			return false;
		}
		String nextKey = readKey();
		if (nextKey == null) {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("Error while reading next rexpected key: '").append(nextExpectedKey).append("'");
			}
			throw new CodedException("Error while reading next rexpected key: '" + nextExpectedKey + "'");
		} 
		// Pushback is LIFO, so the whole key is pushed as one array, which keeps its bytes in
		// reading order.
		unreadBytes(
				new String("\"" + nextKey + "\":").getBytes());
		if (nextKey.indexOf('-') != -1) {
			nextKey = nextKey.substring(0, nextKey.indexOf('-'));
		}
		// Wildcard form "*" + marker + name: the key must contain the marker, and only the text
		// after its first marker is compared. Example: expected "*.total" with key "a.total-1" is
		// first cut to "a.total", then "total" is compared with "total", giving true. A key
		// without the marker gives false.
		if (nextExpectedKey.startsWith("*")) {
			// Need to extract the marking value from the expected key.
			if (nextExpectedKey.length() > 1) {
				char markerChar = nextExpectedKey.charAt(1);
				if (nextKey.indexOf(markerChar) != -1) {
					// Strip the marking value from the key.
					nextKey = nextKey.substring(nextKey.indexOf(markerChar) + 1);
					nextExpectedKey = nextExpectedKey.substring(2);
				} else {
					return false;
				}
			} else {
				throw new CodedException("Invalid expected key: A marking character must follow wildcard.");
			}
		}
		nextKey.equals(nextExpectedKey);
		return nextKey.equals(nextExpectedKey);
	}
	
	/**
	 * @return {@code true} if the next token on the stream is JSON null literal else {@code false}
	 * @throws CodedException
	 */
	public Boolean isNextNull() throws CodedException {
		// Matches the four bytes of "null" one at a time. On a mismatch it pushes back what it
		// read, and on a full match it pushes back all of "null", so it only peeks. End of stream
		// at any step throws, even during the peek.
		Byte value = readNonWhitespace();
		if (value == null) {
			throw new CodedException("Reached end of stream source. Expecting 'n'.");
		}
		// Check null
		if (value != 'n') {
			unread(value);
			return Boolean.valueOf(false);
		}
		value = readByte();
		if (value == null) {
			throw new CodedException("Reached end of stream source. Expecting 'u'.");
		}
		if (value != 'u') {
			unreadBytes(("n" + value).getBytes());
			return Boolean.valueOf(false);
		}
		value = readByte();
		if (value == null) {
			throw new CodedException("Reached end of stream source. Expecting 'l'.");
		}
		if (value != 'l') {
			unreadBytes(("nu" + value).getBytes());
			return Boolean.valueOf(false);
		}
		value = readByte();
		if (value == null) {
			throw new CodedException("Reached end of stream source. Expecting 'l'.");
		}
		if (value != 'l') {
			unreadBytes(("nul" + value).getBytes());
			return Boolean.valueOf(false);
		}
		unreadBytes("null".getBytes());
		return Boolean.valueOf(true);
	}
	
	/**
	 * Peeks at the next non-whitespace byte. Unlike the other peeks, end of stream gives false
	 * here instead of throwing.
	 */
	public final boolean isNextString() throws CodedException {
		Byte value = readNonWhitespace();
		boolean nextHasString = false;
		if (value != null) {
			unread(value);
			nextHasString = value.equals(Byte.valueOf((byte) '"'));
		}
		return nextHasString;
	}

	/**
	 * Pushes one byte onto the pushback stack and throws once all 1024 slots are in use.
	 */
	public final void unread(byte value) throws CodedException {
		if (pushbackCount <= 0) {
			throw new CodedException("No more space in pushback buffer.");
		} 
		pushbackCount--;
		pushbackBuffer[pushbackCount] = value;
	}
	
	/**
	 * Copies the array just below the current top, so bytes[0] becomes the next byte read. Too
	 * little room (or any failure in the copy) surfaces as a CodedException.
	 */
	public final void unreadBytes(byte [] bytes) throws CodedException {
		try {
			if (pushbackCount - bytes.length < 0) {
				throw new CodedException("No more space in pushback buffer.");
			} 
			System.arraycopy(bytes, 0, pushbackBuffer, pushbackCount - bytes.length, bytes.length);
			pushbackCount = pushbackCount - bytes.length;
		} catch(Exception e) {
			throw new CodedException("Error while pushing back bytes to stream", e);
		}
	}

	/**
	 * Pushed-back bytes always take priority over the stream. Returns null at end of stream;
	 * readLimit then stays -1, so later calls ask the stream again.
	 */
	public final Byte readByte() throws CodedException{
		try {
			byte value = 0;
			if (pushbackCount < pushbackBuffer.length) {
				value = pushbackBuffer[pushbackCount];
				pushbackCount++;
			} else {
				if (readPos >= readLimit) {
					// InputStream.read into a non-empty array blocks until at least one byte is
					// available or returns -1, so readLimit is never 0 here.
					readLimit = input.read(readBuffer);
					if (readLimit == -1) {
						return null;
					}
					readPos = 0;
					if (AppConstants.sdkEnabled) {
						bytesRead += readLimit;							
					}
				}
				// Only bytes taken from the stream are logged, so bytes that are pushed back and
				// read again are not logged twice.
				value = readBuffer[readPos++];
				if (AppConstants.sdkEnabled) {
					log.append((char) value);
					if (log.length() >= 4096) {
						new StringBuilder().append("read\n").append(log.toString());
						log.delete(0, log.length());
					}
				}
			}
			return value;
		} catch(Exception e) {
			throw new CodedException("Error while reading byte from stream", e);
		}
	}
	
	/**
	 * Skips every byte <= ' ', i.e. space, tab, CR, LF and other control bytes. Because Java bytes
	 * are signed, bytes 0x80 and above compare as negative and are skipped too. Returns null at
	 * end of stream.
	 */
	public Byte readNonWhitespace() throws CodedException{
		Byte value = null;
		do {
			value = readByte();
		} while (value != null && value <= ' ');
		return value;
	}

	/**
	 * Returns a List of elements parsed with readTypedValue; "[]" gives an empty list. Each
	 * element consumes its own comma, so the loop only needs to peek for ']'.
	 */
	public Object readArray(Class<?> expectedType) throws CodedException {
		List<Object> arrayObjects = new ArrayList<Object>();
		beginArray();
		while (!isArrayEnd()) {
			arrayObjects.add(readTypedValue(expectedType));
		}
		endArray();
		return arrayObjects;
	}
	
	/**
	 * Consumes the opening '[' after optional whitespace; anything else, or end of stream, throws.
	 */
	public void beginArray() throws CodedException {
		Byte beginToken = readNonWhitespace();
		if (beginToken == null || beginToken != '[') {
			throw new CodedException("Error while reading JSON array value. Expecting [");
		}
	}
	
	/**
	 * Consumes ']' and then the separator after it. End of stream right after ']' is accepted,
	 * which allows a top-level array. A comma is swallowed, and ']' or '}' is pushed back for the
	 * enclosing level.
	 */
	public void endArray() throws CodedException {
		Byte endToken = readNonWhitespace();
		if (endToken == null || endToken != ']') {
			throw new CodedException("Error while reading JSON array value. Expecting ]");
		}
		endToken = readNonWhitespace();
		if (endToken == null) {
			return;
		}
		if (endToken != ',' && endToken != ']' && endToken != '}') {
			throw new CodedException("Error while reading JSON string value. Expecting ',', ']', or '}'");
		}
		if (endToken == ']' || endToken == '}') {
			unread(endToken);	
		}
	}

	/**
	 * Consumes exactly "true" or "false" and returns that text. Bytes after the literal, such as
	 * the separator, are left for the caller, and any other first byte throws.
	 */
	public String readBooleanLiteral() throws CodedException {
		Byte token = readNonWhitespace();
		boolean isTrue = false;
		
		if (token == null) {
			throw new CodedException("Reached end of stream source. Expecting 't' or 'f'.");
		}
		// Check next token
		if (token == 't' || token == 'f') {
			// Matches either the word 'true' or the word 'false'...
			isTrue = (token == 't');
			if (isTrue) {
				token = readByte();
				if (token == null) {
					throw new CodedException("Reached end of stream source. Expecting 'r'.");
				}
				if (token != 'r') {
					if (AppConstants.sdkEnabled) {
						new StringBuilder().append("Reached end of stream source. Expecting 'r', but recevied: ").append((char) ((byte)token));
					}
					throw new CodedException("Reached end of stream source. Expecting 'r', but recevied: " + ((char) ((byte)token)));
				}
				token = readByte();
				if (token == null) {
					throw new CodedException("Reached end of stream source. Expecting 'u'.");
				}
				if (token != 'u') {
					if (AppConstants.sdkEnabled) {
						new StringBuilder().append("Reached end of stream source. Expecting 'u', but recevied: ").append((char) ((byte)token));
					}
					throw new CodedException("Reached end of stream source. Expecting 'u', but recevied: " + ((char) ((byte)token)));
				}
				token = readByte();
				if (token == null) {
					throw new CodedException("Reached end of stream source. Expecting 'e'.");
				}
				if (token != 'e') {
					if (AppConstants.sdkEnabled) {
						new StringBuilder().append("Reached end of stream source. Expecting 'e', but recevied: ").append((char) ((byte)token));
					}
					throw new CodedException("Reached end of stream source. Expecting 'e', but recevied: " + ((char) ((byte)token)));
				}
				return "true";
			} else {
				token = readByte();
				if (token == null) {
					throw new CodedException("Reached end of stream source. Expecting 'a'.");
				}
				if (token != 'a') {
					if (AppConstants.sdkEnabled) {
						new StringBuilder().append("Reached end of stream source. Expecting 'a', but recevied: ").append((char) ((byte)token));
					}
					throw new CodedException("Reached end of stream source. Expecting 'a', but recevied: " + ((char) ((byte)token)));
				}
				token = readByte();
				if (token == null) {
					throw new CodedException("Reached end of stream source. Expecting 'l'.");
				}
				if (token != 'l') {
					if (AppConstants.sdkEnabled) {
						new StringBuilder().append("Reached end of stream source. Expecting 'l', but recevied: ").append((char) ((byte)token));
					}
					throw new CodedException("Reached end of stream source. Expecting 'l', but recevied: " + ((char) ((byte)token)));
				}
				
				token = readByte();
				if (token == null) {
					throw new CodedException("Reached end of stream source. Expecting 's'.");
				}
				if (token != 's') {
					if (AppConstants.sdkEnabled) {
						new StringBuilder().append("Reached end of stream source. Expecting 's', but recevied: ").append((char) ((byte)token));
					}
					throw new CodedException("Reached end of stream source. Expecting 's', but recevied: " + ((char) ((byte)token)));
				}
				
				token = readByte();
				if (token == null) {
					throw new CodedException("Reached end of stream source. Expecting 'e'.");
				}
				if (token != 'e') {
					if (AppConstants.sdkEnabled) {
						new StringBuilder().append("Reached end of stream source. Expecting 'e', but recevied: ").append((char) ((byte)token));
					}
					throw new CodedException("Reached end of stream source. Expecting 'e', but recevied: " + ((char) ((byte)token)));
				}	
				return "false";
			}
		} 
		
		throw new CodedException("Reached end of stream source. Expecting 't' or 'f'.");
	}
		
	/**
	 * Reads a quoted key and the ':' after it, which may follow whitespace. The value that follows
	 * is left unread.
	 */
	public String readKey() throws CodedException {
		String key = readString();
		Byte nextToken = readNonWhitespace();
		if (nextToken == null) {
			throw new CodedException("Reached end of stream source. Expecting ':'.");
		}
		if (nextToken != ':') {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("Expected ':' character, but found: '").append(nextToken).append("'");
			}
			throw new CodedException("Expected ':' character, but found: '" + ((int) nextToken) + "'");
		}
		return key;
	}

	/**
	 * Reads a key and its ':' like readKey, then checks the name; unlike hasNextKey it does not
	 * cut the key at '-'. With a wildcard such as "*:id", a key "x:id" matches and the full key
	 * "x:id" is returned. A wildcard key without the marker returns null, with the key and colon
	 * already consumed. Without a wildcard, any difference throws.
	 */
	public String expectKeyName(String expectedKey) throws CodedException {
		String key = readString();
		Byte nextToken = readNonWhitespace();
		if (nextToken == null) {
			throw new CodedException("Reached end of stream source. Expecting ':'.");
		}
		if (nextToken != ':') {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("Expected ':' character, but found: '").append(nextToken).append("'");
			}
			throw new CodedException("Expected ':' character, but found: '" + ((int) nextToken) + "'");
		}
		if (expectedKey.startsWith("*")) {
			// Need to extract the marking value from the expected key.
			if (expectedKey.length() > 1) {
				char markerChar = expectedKey.charAt(1);
				if (key.indexOf(markerChar) != -1) {
					// Compare the key without its marking value.
					expectedKey = expectedKey.substring(2);
					String readKeyName = key.substring(key.indexOf(markerChar) + 1);
					if (expectedKey.equals(readKeyName)) {
						return key;
					} else {
						if (AppConstants.sdkEnabled) {
							new StringBuilder().append("Expected key '").append(expectedKey).append("', but found key: '").append(readKeyName).append("'");
						}
						throw new CodedException("Expected key '" + expectedKey + "', but found key: '" + readKeyName + "'"); 
					}
				} else {
					return null;
				}
			} else {
				throw new CodedException("Invalid expected key: A marking character must follow wildcard.");
			}
		}
		
		
		if (!expectedKey.equals(key)) {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("Expected key '").append(expectedKey).append("', but found key: '").append(key).append("'");
			}
			throw new CodedException("Expected key '" + expectedKey + "', but found key: '" + key + "'"); 
		}
		return key;
	}

	/**
	 * Consumes "null" only and leaves the separator; any other first byte, which is already
	 * consumed, throws.
	 */
	public String readNullLiteral() throws CodedException {
		Byte token = readNonWhitespace();
		if (token == null) {
			throw new CodedException("Reached end of stream source. Expecting 'n'.");
		}
		// Check next token
		if (token == 'n') {
			token = readByte();
			if (token == null) {
				throw new CodedException("Reached end of stream source. Expecting 'u'.");
			}
			if (token != 'u') {
				if (AppConstants.sdkEnabled) {
					new StringBuilder().append("Reached end of stream source. Expecting 'u', but recevied: ").append((char) ((byte)token));
				}
				throw new CodedException("Reached end of stream source. Expecting 'u', but recevied: " + ((char) ((byte)token)));
			}
			token = readByte();
			if (token == null) {
				throw new CodedException("Reached end of stream source. Expecting 'l'.");
			}
			if (token != 'l') {
				if (AppConstants.sdkEnabled) {
					new StringBuilder().append("Reached end of stream source. Expecting 'l', but recevied: ").append((char) ((byte)token));
				}
				throw new CodedException("Reached end of stream source. Expecting 'l', but recevied: " + ((char) ((byte)token)));
			}
			token = readByte();
			if (token == null) {
				throw new CodedException("Reached end of stream source. Expecting 'l'.");
			}
			if (token != 'l') {
				if (AppConstants.sdkEnabled) {
					new StringBuilder().append("Reached end of stream source. Expecting 'l', but recevied: ").append((char) ((byte)token));
				}
				throw new CodedException("Reached end of stream source. Expecting 'l', but recevied: " + ((char) ((byte)token)));
			}
			return "null";
		}
		throw new CodedException("Reached end of stream source. Expecting 'n'.");
	}
	
	/**
	 * readNullLiteral plus the usual separator handling: a comma is consumed, and '}' or ']' is
	 * pushed back.
	 */
	public String readNullToken() throws CodedException {
		String nullValue = readNullLiteral();
		Byte nextToken = readNonWhitespace();
		if (nextToken == null) {
			throw new CodedException("Reached end of stream source. Expecting ',', ']' or '}'.");
		}
		if (nextToken != ',' && nextToken != '}' && nextToken != ']') {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("Expected ',', ']' or '}' character, but found: '").append(nextToken).append("'");
			}
			throw new CodedException("Expected ',', ']' or '}' character, but found: '" + ((int) nextToken) + "'");
		}	
		if (nextToken == '}' || nextToken == ']') {
			unread(nextToken);
		}
		return nullValue;
	}
	
	/**
	 * Collects the text of a JSON number with a small state machine and returns it unparsed.
	 * Example "-12.5e3,": '-' enters state 3, digits keep 3, '.' goes to 4, '5' stays 4, 'e' goes
	 * to 5, '3' goes to 7, and ',' ends the loop. State 7 is accepted, so ',' is pushed back and
	 * "-12.5e3" is returned. End of stream before a delimiter throws.
	 */
	public String readNumberString() throws CodedException {
		StringBuilder numberString = new StringBuilder();
		//parser state
		//-1 error state
		//1 leading zero '0'
		//2 digit expected after a leading zero
		//3 integer part
		//4 fraction part
		//5 exponent marker 'e/E'
		//6 exponent sign '+/-'
		//7 exponent number
		int state = 0;

		// Leading whitespace is skipped, but the first byte must be a digit or '-'.
		Byte token = readNonWhitespace();
		if (token == null) {
			throw new CodedException("Error while reading JSON number value.");
		}
		if ((token != '-') && (token != '0') && ((token < '0') || (token > '9'))) {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("Error while reading JSON string number. Expecting  '0' or '-', found: ").append(token);
			}
			throw new CodedException("Error while reading JSON string number. Expecting  '0' or '-', found: " + token.toString());
		}
		else {
			if (token == '0') { state = 1; }
			else if (token == '0') { state = 2; }
			else { state = 3; }
		}
		numberString.append((char) ((byte)token));

		while (true) {
			// readByte, not readNonWhitespace, is used here, so a space, tab or line break ends
			// the number.
			token = readByte();

			if (token == null) {
				throw new CodedException("Error while reading JSON number value.");
			}

			if (
				(token == ',') || (token == ')') || (token == ']') || (token == ' ') || (token == '\t') || (token == '\r') || (token == '\n') || (token == ' ') || (token == '}') || (token == ']') 
			) { break; }

			// A byte that fits no transition moves to state -1. The error is thrown when the next
			// byte is examined, or by the final state check if that byte is a delimiter.
			switch (state) {
				case -1:
					throw new CodedException("Error while reading JSON number value.");
				case 1: //leading zero
					if (token == '.') { numberString.append((char) ((byte)token)); state = 4; }
					else if (token == 'e' || token == 'E') {
						numberString.append((char) ((byte)token)); state = 5;
					} else if (token == ',' || token == ']' || token == '}') {
						unread(token);
						return numberString.toString();
					} else {
						state = -1;
					}
					break;
				case 2: //digit after leading zero
					if ((token < '1') || (token > '9')) {
						state = -1;
					}
					else {
						numberString.append((char) ((byte)token));
						state = 3;
					}
					break;
				case 3: // integer part
					if ((token >= '0') && (token <= '9')) {
						numberString.append((char) ((byte)token)); state = 3;
					}
					else if (token == '.') { numberString.append((char) ((byte)token)); state = 4; }
					else if (token == 'e' || token == 'E') {
						numberString.append((char) ((byte)token)); state = 5;
					} else if (token == ',' || token == ']' || token == '}') {
						unread(token);
						return numberString.toString();
					}  else {
						state = -1;
					}
					break;
				case 4: //fraction part
					if ((token >= '0') && (token <= '9')) {
						numberString.append((char) ((byte)token)); state = 4;
					}
					else if (token == 'e' || token == 'E') {
						numberString.append((char) ((byte)token)); state = 5;
					}  else if (token == ',' || token == ']' || token == '}') {
						unread(token);
						return numberString.toString();
					} else {
						state = -1;
					}
					break;
				case 5: // exponent marker
					if ((token >= '0') && (token <= '9')) {
						numberString.append((char) ((byte)token)); state = 7;
					}
					else if ((token == '+') || (token == '-')) {
						numberString.append((char) ((byte)token)); state = 6;
					}
					else { state = -1; }
					break;
				case 6: //sign
					if ((token >= '0') && (token <= '9')) { numberString.append((char) ((byte)token)); state = 7; }
					else { state = -1; }
					break;
				case 7: // numbers in exponent
					if ((token >= '0') && (token <= '9')) {
						numberString.append((char) ((byte)token)); state = 7;
					} else if (token == ',' || token == ']' || token == '}') {
						unread(token.byteValue());
						return numberString.toString();
					} else {
						state = -1;
					}
					break;
			}
		}
		// Accepted end states are a lone leading zero, an integer part, a fraction part or
		// exponent digits; ending after 'e' or an exponent sign throws.
		if (!((state == 1) || (state == 3) || (state == 4) || (state == 7))) {
			throw new CodedException("Error while reading JSON number value.");
		} else {
			// Separators go back so readNumberValue or readTypedValue can consume them; a
			// whitespace delimiter is simply dropped.
			if (token == '}' || token == ']' || token == ',') {
				unread(token);
			}
			return numberString.toString();
		}
	}
	
	/**
	 * readNumberString plus separator handling, which consumes the ',' or '}'/']' that
	 * readNumberString pushed back.
	 */
	public String readNumberValue() throws  CodedException {
		String numberString = readNumberString();
		Byte token = readNonWhitespace();
		if (token == null) {
			throw new CodedException("Reached end of stream source. Expecting ',', ']' or '}'.");
		}
		if (token != ',' && token != '}' && token != ']') {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("Expected ',', ']' or '}' character, but found: '").append(token).append("'");
			}
			throw new CodedException("Expected ',', ']' or '}' character, but found: '" + token + "'");
		}	
		if (token == '}' || token == ']') {
			unread(token);
		}
		return numberString;
	}

	/**
	 * Consumes the opening '{' after optional whitespace; anything else, or end of stream, throws.
	 */
	public void beginObject() throws CodedException {
		Byte beginToken = readNonWhitespace();
		if (beginToken == null || beginToken != '{') {
			throw new CodedException("Error while reading JSON string value. Expecting {");
		}
	}

	/**
	 * Starts at depth 1, so the opening '{' must already be consumed. It counts only braces, skips
	 * whole strings including escaped quotes, and ignores all other tokens. Example, after '{':
	 * "a":{"b":"}"}}, gives depth 2 at the inner '{'. The quoted "}" is skipped as a string, the
	 * two closing braces bring depth to 0, and the ',' is consumed. End of stream at any point
	 * returns quietly.
	 */
	public void skipValue() throws CodedException {
		Byte token = null;
		
		int depth = 1;
		while (depth > 0) {
			token = readNonWhitespace();
			if (token == null) {
				return;
			}
			switch (token) {
				case '\"': // Skip over the inside of the string
					boolean inString = true;
					while (inString) { // read until the end of string
						// Whitespace inside the string is skipped here too, which is harmless
						// because only quote and backslash matter.
						token = readNonWhitespace();
						if (token == null) {
							return;
						}
						switch (token) {
							case '\"':
								inString = false;
							break;
							case '\\':
								// skip the char that follows escape
								token = readNonWhitespace();
							break;
						}
					}
				continue;
				case '{':
					depth++;
					continue;
				case '}':
					depth--;
					continue;
			}		
		}
		if (token != '}') {
			throw new CodedException("Error while reading JSON string value. Expecting }");
		}
		// Separator handling matches endArray: end of stream is accepted, a comma is swallowed,
		// and a closer is pushed back.
		token = readNonWhitespace();
		if (token == null) {
			return; 
		}
		if (token != ',' && token != ']' && token != '}') {
			throw new CodedException("Error while reading JSON string value. Expecting ',', ']', or '}'");
		}		
		if (token == ']' || token == '}') {
			unread(token);
		}
	}
	
	/**
	 * Reads a quoted string and decodes its escapes. State 1 copies bytes, state 2 follows a
	 * backslash and state 3 ends the loop. ASCII bytes are appended as chars directly, while
	 * high-bit bytes wait in utf8Buffer until the next ASCII byte. The closing quote is ASCII, so
	 * pending multi-byte bytes are always flushed before the string ends. Text collects in a
	 * SpillingBuffer created from context, an initial size of 2048 and useStringCache, and its
	 * toString is the result.
	 */
	public String readString() throws CodedException {
		Byte token = readNonWhitespace();
		if (token == null || token != '\"') {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("Error while reading JSON string value. Expecting '\"' character but found: ").append(token);
			}
			throw new CodedException("Error while reading JSON string value. Expecting '\"' character but found: " + token);
		}
		SpillingBuffer sb = new SpillingBuffer(context, 2048, useStringCache);
		int state = 1; //1 = read string, 2 = escape sequence
		Byte value = 0;
		while (state != 3) { //3 = end of string
			value = readByte();
			if (value == null) {
				throw new CodedException("Error while reading JSON string value.");
			}
			switch (state) {
				case 1:
					// A negative value means the high bit is set, i.e. part of a multi-byte UTF-8
					// sequence. Those bytes are decoded together by new String, which uses the
					// platform default charset.
					if (value >= 0) {
						// Flush collected multi-byte characters before an ASCII byte:
						if (utf8Buffer.position() != 0) {
							// Write the data to the string buffer
							sb.appendString(new String(utf8Buffer.array(), 0, utf8Buffer.position()));
							((Buffer) utf8Buffer).clear();
						}
						// Whitespace and control bytes inside strings are kept, because readByte
						// does not skip anything.
						if (value == '\\') { state = 2;  } // check the next byte if string encoding follows
						else if (value == '\"') { state = 3; } //end of string
						else { 
							sb.appendChar((char) ((byte)value));
						}
					} else {
						// Collect the bytes of a multi-byte character.
						if (!utf8Buffer.hasRemaining()) {
							// Doubles the capacity, e.g. 1024 to 2048, and copies the pending
							// bytes so long runs of non-ASCII text are not truncated.
							ByteBuffer larger = ByteBuffer.allocate(utf8Buffer.capacity() * 2);
							((Buffer) utf8Buffer).flip();
							larger.put(utf8Buffer);
							utf8Buffer = larger;
						}
						utf8Buffer.put(value);
					}
					break;
				case 2:
					if (value == '\\') { sb.appendString("\\"); state = 1; }
					else if (value == '\"') { sb.appendString("\""); state = 1; }
					else if (value == '/') { sb.appendString("/"); state = 1; }
					else if (value == 'b') { sb.appendString("\b"); state = 1; }
					else if (value == 'f') { sb.appendString("\f"); state = 1; }
					else if (value == 'n') { sb.appendString("\n"); state = 1; }
					else if (value == 'r') { sb.appendString("\r"); state = 1; }
					else if (value == 't') { sb.appendString("\t"); state = 1; }
					else if (value == 'u') { //4-hex char expected
						int code = 0;
						for (int i = 0; i < 4; i++) { //expected 4-digit hex number
							value = readByte();
							if (value == null) {
								throw new CodedException("Error while reading hex value within string constant.");
							}
							code = code * 16 + Character.digit((char) ((byte)value), 16);
						}
						sb.appendChar((char) code);
						state = 1;
					}
					break;
			}
		}
		
		return sb.toString();
		
		
	}
	
	/**
	 * readString plus separator handling: a comma is consumed, '}' or ']' is pushed back, and end
	 * of stream throws.
	 */
	public String readStringToken() throws CodedException {
		String theString = readString();
		Byte nextToken = readNonWhitespace();
		if (nextToken == null) {
			throw new CodedException("Reached end of stream source. Expecting ',', ']' or '}'.");
		}
		if (nextToken != ',' && nextToken != '}' && nextToken != ']') {
			if (AppConstants.sdkEnabled) {
				new StringBuilder().append("Expected ',', ']' or '}' character, but found: '").append(nextToken).append("'");
			}
			throw new CodedException("Expected ',', ']' or '}' character, but found: '" + ((int) nextToken) + "'");
		}
		if (nextToken == '}' || nextToken == ']') {
			unread(nextToken);
		}
		return theString;
	}
}
