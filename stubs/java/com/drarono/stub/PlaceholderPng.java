/*
 * Every image URL gets a generated PNG instead of the picture a real host would serve. The PNG is
 * 120×80, 8-bit RGB, and structurally valid: it has the signature, an IHDR chunk, one
 * zlib-compressed IDAT chunk and an IEND chunk. Each chunk carries its CRC, so any standard PNG
 * decoder accepts it.
 */
package com.drarono.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's image hosts: a small placeholder PNG for any image URL. Its colour
 * follows the URL, so different pictures look different; a lighter band marks the middle.
 */
final class PlaceholderPng {
    private static final int WIDTH = 120;
    private static final int HEIGHT = 80;

    private PlaceholderPng() {
    }

    static byte[] forPath(String hostAndPath) {
        int h = hostAndPath.hashCode();
        int r = 60 + (h & 0x7f);
        int g = 60 + ((h >> 8) & 0x7f);
        int b = 60 + ((h >> 16) & 0x7f);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < HEIGHT; y++) {
                    // filter type 0 (none), then RGB triples
                    z.write(0);
                    boolean band = y > HEIGHT / 3 && y < HEIGHT * 2 / 3;
                    for (int x = 0; x < WIDTH; x++) {
                        z.write(band ? Math.min(255, r + 60) : r);
                        z.write(band ? Math.min(255, g + 60) : g);
                        z.write(band ? Math.min(255, b + 60) : b);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(WIDTH);
            hd.writeInt(HEIGHT);
            hd.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, deflate, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
