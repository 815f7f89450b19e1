/*
 * Locates the ZIP End of Central Directory record at the tail of a file and reads fields from it.
 * findEndOfCentralDirectory reads the file's last bytes into a little-endian buffer, first
 * allowing no comment and then up to the 65535-byte maximum. findEocdOffset scans that buffer
 * backwards for a signature whose comment-length field agrees with its distance from the end. The
 * result pairs a slice starting at the record with the record's file offset.
 * getCentralDirectoryOffset and getCentralDirectorySize read fields relative to the slice's
 * position, and hasZip64EndLocator checks the 20 bytes before the record.
 */
package com.vivo.mobilead.antifraud.signing.apk;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.ad.splash.util.decoder.StringDecoder;

public final class ZipEocdReader {
   private static final int EOCD_SIGNATURE = 101010256;
   private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
   private static final int ZIP64_LOCATOR_LENGTH = 20;
   private static final int EOCD_MIN_LENGTH = 22;
   /**
    * 65535, the largest value the 16-bit comment-length field can hold.
    */
   private static final int MAX_COMMENT_LENGTH = '\uffff';
   private static final int EOCD_COMMENT_LENGTH_OFFSET = 20;
   private static final int EOCD_CENTRAL_SIZE_OFFSET = 12;
   private static final int EOCD_CENTRAL_OFFSET_OFFSET = 16;



   public static long getCentralDirectoryOffset(ByteBuffer eocdBuf) {
      checkLittleEndian(eocdBuf);
      return readUint32(eocdBuf, eocdBuf.position() + EOCD_CENTRAL_OFFSET_OFFSET);
   }

   public static long getCentralDirectorySize(ByteBuffer eocdBuf) {
      checkLittleEndian(eocdBuf);
      return readUint32(eocdBuf, eocdBuf.position() + EOCD_CENTRAL_SIZE_OFFSET);
   }

   private static long readUint32(ByteBuffer eocdBuf, int offset) {
      // The mask turns the signed int into an unsigned 32-bit value, so bytes FF FF FF FF read as
      // -1 become 4294967295.
      return ((long)eocdBuf.getInt(offset)) & 0xffffffffL;
   }

   private static int readUint16(ByteBuffer eocdBuf, int offset) {
      return eocdBuf.getShort(offset) & '\uffff';
   }

   private static void checkLittleEndian(ByteBuffer eocdBuf) {
      // The fixed field offsets assume little-endian fields, so a buffer in any other order is
      // rejected rather than misread.
      if (eocdBuf.order() != ByteOrder.LITTLE_ENDIAN) {
         throw new IllegalArgumentException(StringDecoder.timer(new byte[]{}, 12));
      }
   }

   // Scans backwards for an EOCD signature whose recorded comment length matches its position.
   private static int findEocdOffset(ByteBuffer eocdBuf) {
      checkLittleEndian(eocdBuf);

      int eocdAndCommentSize = eocdBuf.capacity();
      if (eocdAndCommentSize < EOCD_MIN_LENGTH) {
         return -1;
      }
      // For example, a capacity of 30 gives at most 8 comment bytes: commentSize 0 tests offset 8
      // and commentSize 8 tests offset 0.
      int maxCommentSize = Math.min(eocdAndCommentSize - EOCD_MIN_LENGTH, MAX_COMMENT_LENGTH);
      for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++) {
         int eocdOffset = eocdAndCommentSize - commentSize - EOCD_MIN_LENGTH;
         if (eocdBuf.getInt(eocdOffset) == EOCD_SIGNATURE) {
            int actualCommentSize = readUint16(eocdBuf, eocdOffset + EOCD_COMMENT_LENGTH_OFFSET);
            // The signature bytes can also occur inside a comment; requiring the stored length to
            // equal the bytes that follow the record rejects such false matches.
            if (actualCommentSize == commentSize) {
               return eocdOffset;
            }
         }
      }
      return -1;
   }

   public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
      if (file.length() <EOCD_MIN_LENGTH) {
         return null;
      }
      // Allowing an empty comment first reads only 22 bytes; the larger read happens only when
      // that finds nothing.
      Pair<ByteBuffer, Long> result = searchEndOfCentralDirectory(file, 0);
      if (result != null) {
         return result;
      }
      return searchEndOfCentralDirectory(file, MAX_COMMENT_LENGTH);
   }


   private static Pair<ByteBuffer, Long> searchEndOfCentralDirectory(RandomAccessFile file, int maxCommentSize) throws IOException {
      if ((maxCommentSize < 0) || (maxCommentSize > MAX_COMMENT_LENGTH)) {
         throw new IllegalArgumentException(StringDecoder.timer(new byte[]{}, 151) + maxCommentSize);
      }
      long fileSize = file.length();
      if (fileSize < EOCD_MIN_LENGTH) {
         return null;
      }
      // For example, a 100-byte file searched with maxCommentSize 65535 gives a buffer of 22 + 78
      // = 100 bytes, the whole file.
      ByteBuffer buffer = ByteBuffer.allocate(EOCD_MIN_LENGTH +
              (int) Math.min(maxCommentSize, fileSize - EOCD_MIN_LENGTH)
      );
      buffer.order(ByteOrder.LITTLE_ENDIAN);
      // The buffer is aligned to end exactly at the end of the file.
      long bufferStartInFile = fileSize - buffer.capacity();
      file.seek(bufferStartInFile);
      file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
      int eocdOffsetInBuffer = findEocdOffset(buffer);
      if (eocdOffsetInBuffer == -1) {
         return null;
      }
      ((Buffer) buffer).position(eocdOffsetInBuffer);
      // The slice starts at the record, so its position 0 is the signature; slice also resets byte
      // order to big-endian, which is why the order is set again.
      ByteBuffer eocdBuf = buffer.slice();
      eocdBuf.order(ByteOrder.LITTLE_ENDIAN);
      long eocdStartOffsetInFile = bufferStartInFile + eocdOffsetInBuffer;
      return Pair.create(eocdBuf, eocdStartOffsetInFile);
   }

   public static final boolean hasZip64EndLocator(RandomAccessFile file, long eocdOffset)
           throws IOException {
      // The ZIP64 locator is 20 bytes long and sits directly before the EOCD record.
      long zip64EocdLocatorOffset = eocdOffset - ZIP64_LOCATOR_LENGTH;
      if (zip64EocdLocatorOffset < 0) {
         return false;
      }

      file.seek(zip64EocdLocatorOffset);
      // RandomAccessFile.readInt reads big-endian, so the signature constant is compared in that
      // byte order.
      return file.readInt() == ZIP64_LOCATOR_SIGNATURE;
   }
}
