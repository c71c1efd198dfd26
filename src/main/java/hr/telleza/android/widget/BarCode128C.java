/*
 * Renders a numeric string as a Code 128 set C barcode, drawing bars in place of the view's text.
 * onDraw passes the current text to toBarPattern, which calls encode and then turns each encoded
 * character into a run of 'b' and 'w' modules; onDraw then paints those modules left to right as
 * columns of equal width. encode removes non-digits and pads the string to an even length. It then
 * maps each digit pair, plus a mod-103 checksum, to a character that toCodeIndex later turns back
 * into a symbol value from 0 to 106. The colors are public fields read on every draw, and one
 * Paint is shared by the background pass and the bar pass.
 */
package hr.telleza.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * @class BarCode128C
 * Represents a barcode view with code128 type implemented as TextView widget.
 */
public class BarCode128C extends TextView {
	/**
	 * Both colors are read only inside onDraw. A change, made directly or through the setters,
	 * appears at the next redraw, and nothing in this class asks for one.
	 */
	public int lineColor;
	public int backgroundColor;
	public Paint paint;

	{
		backgroundColor = Color.WHITE;
		lineColor = Color.BLACK;
		paint = new Paint();
	}

	/**
	 * This constructor is protected, so only subclasses and classes in this package can create the
	 * view with a null Context.
	 */
	protected BarCode128C() {
		super(null);
	}

	public BarCode128C(Context context) {
		super(context);
	}

	public BarCode128C(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Encodes given number to barcode value.
	 */
	public final String encode(String s) {
		// Any character other than ASCII 0-9 is dropped, so "12-34" encodes as "1234". A text with
		// no digits yields an empty string here.
		s = keepDigits(s);

		// With this cap of 253 digits and the odd-length padding below, the data has at most 254
		// digits, which is 127 pairs.
		if (s.length() > 253) {
			s = s.substring(0, 253);
		}

		// Set C packs two digits per symbol, so an odd count gets a leading zero: "123" becomes
		// "0123", giving the pairs 01 and 23.
		if (s.length() % 2 == 1) {
			s = "0" + s;
		}

		// The checksum is computed from the padded string, so an added leading zero is part of the
		// first weighted pair.
		String ch = checksum(s);

		String code = "";

		// Each pair 00..99 becomes one character: toCodeChar maps 0..94 to chars 32..126 and maps
		// 95..99 to chars 227..231.
		for (int i = 0; i < s.length(); i += 2) {
			int ii = Integer.parseInt(s.substring(i, i + 2), 10);
			code = code + toCodeChar(ii);
		}

		code = code + ch;
		// The data is wrapped in chars 237 and 238, which toCodeIndex maps to 105 (start C, also
		// the checksum seed) and 106 (stop). For "123", the pairs give '!' and '7' and the
		// checksum gives 'Q', so the result is start + "!7Q" + stop. Empty input gives start, then
		// '"' (105 % 103 = 2, char 34), then stop.
		return '\u00ed' + code + '\u00ee' + "";
	}

	/**
	 * Generates bar pattern assigned to number
	 */
	public String toBarPattern(String s) {
		// Each symbol is looked up by its value and its module string is appended. For n data
		// pairs the pattern therefore has (n + 2) * 11 + 13 characters; for "123" that is 4 * 11 +
		// 13 = 57.
		String encoded = encode(s);
		String pattern = "";
		String bits = "";

		for (int i = 0; i < encoded.length(); i++) {
			char c = encoded.substring(i, i + 1).charAt(0);

			// The case label is the symbol value from 0 to 106, and each literal gives that
			// symbol's modules, with b for a dark module and w for a light one.
			switch (toCodeIndex(c)) {
			case 0:
				bits = "bbwbbwwbbww";
				break;
			case 1:
				bits = "bbwwbbwbbww";
				break;
			case 2:
				bits = "bbwwbbwwbbw";
				break;
			case 3:
				bits = "bwwbwwbbwww";
				break;
			case 4:
				bits = "bwwbwwwbbww";
				break;
			case 5:
				bits = "bwwwbwwbbww";
				break;
			case 6:
				bits = "bwwbbwwbwww";
				break;
			case 7:
				bits = "bwwbbwwwbww";
				break;
			case 8:
				bits = "bwwwbbwwbww";
				break;
			case 9:
				bits = "bbwwbwwbwww";
				break;
			case 10:
				bits = "bbwwbwwwbww";
				break;
			case 11:
				bits = "bbwwwbwwbww";
				break;
			case 12:
				bits = "bwbbwwbbbww";
				break;
			case 13:
				bits = "bwwbbwbbbww";
				break;
			case 14:
				bits = "bwwbbwwbbbw";
				break;
			case 15:
				bits = "bwbbbwwbbww";
				break;
			case 16:
				bits = "bwwbbbwbbww";
				break;
			case 17:
				bits = "bwwbbbwwbbw";
				break;
			case 18:
				bits = "bbwwbbbwwbw";
				break;
			case 19:
				bits = "bbwwbwbbbww";
				break;
			case 20:
				bits = "bbwwbwwbbbw";
				break;
			case 21:
				bits = "bbwbbbwwbww";
				break;
			case 22:
				bits = "bbwwbbbwbww";
				break;
			case 23:
				bits = "bbbwbbwbbbw";
				break;
			case 24:
				bits = "bbbwbwwbbww";
				break;
			case 25:
				bits = "bbbwwbwbbww";
				break;
			case 26:
				bits = "bbbwwbwwbbw";
				break;
			case 27:
				bits = "bbbwbbwwbww";
				break;
			case 28:
				bits = "bbbwwbbwbww";
				break;
			case 29:
				bits = "bbbwwbbwwbw";
				break;
			case 30:
				bits = "bbwbbwbbwww";
				break;
			case 31:
				bits = "bbwbbwwwbbw";
				break;
			case 32:
				bits = "bbwwwbbwbbw";
				break;
			case 33:
				bits = "bwbwwwbbwww";
				break;
			case 34:
				bits = "bwwwbwbbwww";
				break;
			case 35:
				bits = "bwwwbwwwbbw";
				break;
			case 36:
				bits = "bwbbwwwbwww";
				break;
			case 37:
				bits = "bwwwbbwbwww";
				break;
			case 38:
				bits = "bwwwbbwwwbw";
				break;
			case 39:
				bits = "bbwbwwwbwww";
				break;
			case 40:
				bits = "bbwwwbwbwww";
				break;
			case 41:
				bits = "bbwwwbwwwbw";
				break;
			case 42:
				bits = "bwbbwbbbwww";
				break;
			case 43:
				bits = "bwbbwwwbbbw";
				break;
			case 44:
				bits = "bwwwbbwbbbw";
				break;
			case 45:
				bits = "bwbbbwbbwww";
				break;
			case 46:
				bits = "bwbbbwwwbbw";
				break;
			case 47:
				bits = "bwwwbbbwbbw";
				break;
			case 48:
				bits = "bbbwbbbwbbw";
				break;
			case 49:
				bits = "bbwbwwwbbbw";
				break;
			case 50:
				bits = "bbwwwbwbbbw";
				break;
			case 51:
				bits = "bbwbbbwbwww";
				break;
			case 52:
				bits = "bbwbbbwwwbw";
				break;
			case 53:
				bits = "bbwbbbwbbbw";
				break;
			case 54:
				bits = "bbbwbwbbwww";
				break;
			case 55:
				bits = "bbbwbwwwbbw";
				break;
			case 56:
				bits = "bbbwwwbwbbw";
				break;
			case 57:
				bits = "bbbwbbwbwww";
				break;
			case 58:
				bits = "bbbwbbwwwbw";
				break;
			case 59:
				bits = "bbbwwwbbwbw";
				break;
			case 60:
				bits = "bbbwbbbbwbw";
				break;
			case 61:
				bits = "bbwwbwwwwbw";
				break;
			case 62:
				bits = "bbbbwwwbwbw";
				break;
			case 63:
				bits = "bwbwwbbwwww";
				break;
			case 64:
				bits = "bwbwwwwbbww";
				break;
			case 65:
				bits = "bwwbwbbwwww";
				break;
			case 66:
				bits = "bwwbwwwwbbw";
				break;
			case 67:
				bits = "bwwwwbwbbww";
				break;
			case 68:
				bits = "bwwwwbwwbbw";
				break;
			case 69:
				bits = "bwbbwwbwwww";
				break;
			case 70:
				bits = "bwbbwwwwbww";
				break;
			case 71:
				bits = "bwwbbwbwwww";
				break;
			case 72:
				bits = "bwwbbwwwwbw";
				break;
			case 73:
				bits = "bwwwwbbwbww";
				break;
			case 74:
				bits = "bwwwwbbwwbw";
				break;
			case 75:
				bits = "bbwwwwbwwbw";
				break;
			case 76:
				bits = "bbwwbwbwwww";
				break;
			case 77:
				bits = "bbbbwbbbwbw";
				break;
			case 78:
				bits = "bbwwwwbwbww";
				break;
			case 79:
				bits = "bwwwbbbbwbw";
				break;
			case 80:
				bits = "bwbwwbbbbww";
				break;
			case 81:
				bits = "bwwbwbbbbww";
				break;
			case 82:
				bits = "bwwbwwbbbbw";
				break;
			case 83:
				bits = "bwbbbbwwbww";
				break;
			case 84:
				bits = "bwwbbbbwbww";
				break;
			case 85:
				bits = "bwwbbbbwwbw";
				break;
			case 86:
				bits = "bbbbwbwwbww";
				break;
			case 87:
				bits = "bbbbwwbwbww";
				break;
			case 88:
				bits = "bbbbwwbwwbw";
				break;
			case 89:
				bits = "bbwbbwbbbbw";
				break;
			case 90:
				bits = "bbwbbbbwbbw";
				break;
			case 91:
				bits = "bbbbwbbwbbw";
				break;
			case 92:
				bits = "bwbwbbbbwww";
				break;
			case 93:
				bits = "bwbwwwbbbbw";
				break;
			case 94:
				bits = "bwwwbwbbbbw";
				break;
			case 95:
				bits = "bwbbbbwbwww";
				break;
			case 96:
				bits = "bwbbbbwwwbw";
				break;
			case 97:
				bits = "bbbbwbwbwww";
				break;
			case 98:
				bits = "bbbbwbwwwbw";
				break;
			case 99:
				bits = "bwbbbwbbbbw";
				break;
			case 100:
				bits = "bwbbbbwbbbw";
				break;
			case 101:
				bits = "bbbwbwbbbbw";
				break;
			case 102:
				bits = "bbbbwbwbbbw";
				break;
			case 103:
				bits = "bbwbwwwwbww";
				break;
			case 104:
				bits = "bbwbwwbwwww";
				break;
			case 105:
				bits = "bbwbwwbbbww";
				break;
			// The stop symbol is the only pattern with 13 modules; every other pattern has 11.
			case 106:
				bits = "bbwwwbbbwbwbb";
				break;
			}

			pattern += bits;
		}

		return pattern;
	}

	/**
	 * Copies the ASCII digits into a new string in their original order. s must not be null,
	 * because its length is read first.
	 */
	public final String keepDigits(String s) {
		int n = s.length();
		String r = "";

		for (int i = 0; i < n; i++) {
			if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
				r += s.substring(i, i + 1);
			}
		}

		return r;
	}

	/**
	 * A weighted sum seeded with 105, the start-C value: the k-th pair, counting from 1, is
	 * multiplied by k, and the total mod 103 picks the check symbol. For "0123": 105 + 1*1 + 23*2
	 * = 152, and 152 % 103 = 49, which is char 81 'Q'. The input must be an even-length string of
	 * digits. Even 127 pairs of 99 sum to 804777, which fits in an int.
	 */
	public final String checksum(String s) {
		int a = 105;
		int k = 1;

		for (int i = 0; i < s.length(); i += 2) {
			int ii = Integer.parseInt(s.substring(i, i + 2), 10);
			a += ii * (k++);
		}

		a = a % 103;

		return toCodeChar(a);
	}

	/**
	 * Reverses toCodeChar: chars 32..126 give 0..94, chars 227..238 give 95..106, and any other
	 * char gives -1.
	 */
	public final int toCodeIndex(int c) {
		if (c <= 126 && c >= 32) {
			return c - 32;
		} else if (c <= 238 && c >= 227) {
			return c - 132;
		} else {
			return -1;
		}
	}

	/**
	 * Values 0..94 are shifted up by 32 into printable ASCII, and values 95..106 are shifted by
	 * 132 into chars 227..238.
	 */
	public final String toCodeChar(int i) {
		char c = (char) -1;

		if (i <= 94 && i >= 0) {
			c = (char) (i + 32);
		} else if (i <= 106 && i >= 95) {
			c = (char) (i + 132);
		}

		return new StringBuffer(1).append(c).toString();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// super.onDraw is never called, so the TextView does not draw the text itself; only the
		// bars that encode it appear.
		String pattern = toBarPattern(getText().toString());
		/*16 extra modules of margin around the pattern*/
		int w = this.getWidth() / (pattern.length() + 16);
		// The module width is a whole number of pixels: a 400 px view with the 57-module "123"
		// pattern gives 400 / 73 = 5. A view narrower than pattern + 16 pixels rounds to 0, so 1
		// is forced and the bars can run past the right edge.
		if(w <= 0){
			w = 1;
		}
		
		int hGravity = this.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
		Rect bounds = new Rect();
		Rect container = new Rect (0, 0, this.getWidth(), this.getHeight());
		// Only horizontal gravity is applied. The bounds get the pattern's exact pixel width and
		// the full view height, and that gravity places them in the view.
		Gravity.apply(hGravity, pattern.length() * w, this.getHeight(), container, bounds);
		
		/*Background*/
		paint.setColor(backgroundColor);
		// The background covers only the barcode bounds, not the whole view.
		canvas.drawRect(bounds, paint);
		/*Barcode: display pattern*/
		paint.setColor(lineColor);
		
		int x = bounds.left;
		int y = bounds.top;
		for (int i = 0; i < pattern.length(); i++) {
			if (pattern.charAt(i) == 'b' || pattern.charAt(i) == 'B') { // black bar
				canvas.drawRect(x, y, x + w, y + bounds.height(), paint);
			}

			// x also advances for light modules, so every module keeps its own column.
			x += w;
		}
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;		
	}

	public void setBackGroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;		
	}
}
