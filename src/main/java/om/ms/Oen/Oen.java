/*
 * Provides three reversible, key-driven text transforms: a byte stream cipher that writes each
 * byte as two characters from a 16-symbol alphabet, a Vigenère shift over A–Z, and a keyed
 * character permutation. initialize stores the alphabet and derives hashSeed and mixSeed, so it
 * must run before encrypt or decrypt. The key field used by the Vigenère and shuffle methods is
 * set only by setKey.
 */
package om.ms.Oen;

import anywheresoftware.b4a.BA;

import java.nio.charset.StandardCharsets;

@BA.ShortName("OEn")
public final class Oen {

	private int hashSeed, mixSeed;
	private String key, alphabet;

	// -------- Hash --------
	private int hash(byte[] b) {
		int h = 0x7F4A7C15;
		for (int i = 0, n = b.length; i < n; i++) {
			h ^= ((b[i] & 0xFF) * (i + 1));
			h = rotl(h, 7) + 0x6A09E667;
		}
		return h;
	}

	private int hashText(String s) {
		int h = 0x7F4A7C15;
		for (int i = 0, n = s.length(); i < n; i++) {
			int v = idx(s.charAt(i));
			h ^= (v * (i + 1));
			h = rotl(h, 7) + 0x6A09E667;
		}
		return h;
	}

	// -------- Vigenère-style cipher --------
	public String vigenereDecode(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			// Each character moves back by its key letter's offset from 'A', with the key
			// repeating; results below 'A' wrap by 26, e.g. 'B' with key 'D' gives 66-3=63, then
			// 89 'Y'.
			sb.append(
					(char) (text.charAt(i) - getShift(key, i) < 'A' ? text.charAt(i) - getShift(key, i) + 26
							: text.charAt(i) - getShift(key, i)));
		}
		return sb.toString();
	}

	public void initialize(String key, String alphabet) {
		this.alphabet = alphabet;
		int h = 0x13579BDF;
		for (int i = 0; i < key.length(); i++) {
			h ^= (key.charAt(i) << (i & 3));
			h = rotl(h, 5) ^ 0x9E3779B9;
		}
		hashSeed = (int) (0xCAFEBABE ^ h);
		mixSeed = (int) (0xdeadbeef ^ rotl(h, 11));
	}

	// -------- Encrypt --------
	public String encrypt(String plainText) {
		byte[] p = plainText.getBytes(StandardCharsets.UTF_8);
		int state = hashSeed ^ (p.length * 0x9E3779B9);
		StringBuilder out = new StringBuilder(p.length * 2);

		for (int i = 0; i < p.length; i++) {
			int keyByte = mix(state, i);
			// p[i] is signed, so c may be negative, but only its low 8 bits are written and fed
			// back into the state, and decrypt rebuilds exactly those bits.
			int c = ((int) p[i]) ^ keyByte;
			// ذخیره به‌صورت هگزا با حروف سفارشی (معادل nibble)
			out.append(alphabet.charAt((c >>> 4) & 0xF)).append(alphabet.charAt(c & 0xF));

			// پیشانه‌رو استیت (Diffusion)
			state = (state + (c & 0xFF)) ^ rotl(keyByte, 3);
		}
		return out.toString();
	}

	// -------- Decrypt --------
	public String decrypt(String text) {

		// Expects two alphabet characters per byte; idx reads any character outside the alphabet
		// as nibble 0.
		byte[] c = new byte[text.length() / 2];

		int state = hashSeed ^ (c.length * 0x9E3779B9);
		int o = 0;
		for (int i = 0; i < text.length(); i += 2, o++) {

			int hi = idx(text.charAt(i));
			int lo = idx(text.charAt(i + 1));
			int byteVal = (hi << 4) | lo;

			int keyByte = mix(state, o);
			int m = (byte) (byteVal ^ keyByte);
			// به‌روزرسانی استیت با همان منطق رمزگذاری
			state = (state + (byteVal & 0xFF)) ^ rotl(keyByte, 3);

			c[o] = (byte) m;

		}
		return new String(c, StandardCharsets.UTF_8);
	}

	// -------- Vigenère-style cipher --------
	public String vigenereEncode(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			sb.append((char) (text.charAt(i) + getShift(key, i) > 'Z' ? text.charAt(i) + getShift(key, i) - 26
					: text.charAt(i) + getShift(key, i)));
		}
		return sb.toString();
	}
	
	public String shuffle(String text) {
		char[] c = text.toCharArray();
		int seed = key.hashCode();
		XorShift32 rnd = new XorShift32(seed);
		// Fisher–Yates shuffle driven by XorShift32 seeded from key.hashCode(), so a given key and
		// length always give the same permutation.
		for (int i = c.length - 1; i > 0; i--) {
			int j = rnd.nextInt(i + 1);
			char t = c[i];
			c[i] = c[j];
			c[j] = t;
		}
		return new String(c);
	}

	
	// -------- Helpers --------
	private int mix(int s, int i) {
		// ترکیب چند لایه برای پخش‌پذیری بهتر
		int z = s ^ rotl(s, (i & 5) + 1);
		// The rotation (i & 5) + 1 is only 1, 2, 5 or 6; mixing in i*0x11 varies the keystream by
		// position.
		int seed = z + ((i * 0x11) ^ mixSeed);
		seed ^= (seed >>> 13);
		return seed;
	}

	private int idx(char ch) {
		for (int i = 0; i < 16; i++)
			if (alphabet.charAt(i) == ch)
				return i;
		return 0;
	}

	private static int getShift(String key, int i) {
		char c = key.charAt(i % key.length());
		return c - 'A';
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String unshuffle(String text) {
		char[] c = text.toCharArray();
		int n = c.length;
		int seed = key.hashCode();
		XorShift32 rnd = new XorShift32(seed);
		int[] k = new int[n];
		for (int i = n - 1; i > 0; i--) {
			k[i] = rnd.nextInt(i + 1);
		}
		// Applies the recorded swaps in the reverse order of shuffle, smallest i first, which
		// undoes it because each swap is its own inverse.
		for (int i = 1; i < n; i++) {
			int j = k[i];
			char t = c[i];
			c[i] = c[j];
			c[j] = t;
		}
		return new String(c);
	}
	
	private int rotl(int x, int r) {
		return (x << r) | (x >>> (32 - r));
	}

	private static class XorShift32 {
		private int state;

		public XorShift32(int seed) {
			this.state = seed;
			// Xorshift keeps a zero state at zero forever, so a zero seed is replaced.
			if (state == 0)
				state = 0xDEADBEEF;
		}

		public int nextInt(int bound) {
			int x = state;
			x ^= x << 13;
			x ^= x >>> 17;
			x ^= x << 5;
			state = x;
			// Clearing the sign bit keeps the result in 0..bound-1.
			int val = x & 0x7fffffff;
			return val % bound;
		}
	}
}
