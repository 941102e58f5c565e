/*
 * Moves files over a TCP socket on port 44000 using DataOutputStream and DataInputStream framing.
 * sendFile connects to the given host, writes header 0x1102 and one file record or error string,
 * then closes the socket; sendFiles starts one thread per path through DelayedCallRunnable.
 * receiveFile connects locally, writes 0x1101 and the requested name, and saves each name, length
 * and byte record until "[|end" or an error string. Failures show only in return values.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

public final class FileTransferUtil {
	
	//发送文件
	//通过DataOutputStream发送文件内容及附加信息
		public static boolean sendFile(String filePath, String destinationIP, int fileType, int fileFlags, String locationInfo) {
			// Sends a short 0x1102, then either one UTF error string, or UTF name, int type, int
			// flags, UTF location, long length, raw bytes and UTF "[|end". writeUTF throws for
			// null or over 65535 encoded bytes. Returns false for a directory, a missing path, a
			// failed connection, or a file or end mark that could not be read or written.
			Socket socket = null;
		    DataOutputStream dos = null;
		    DataInputStream dis = null;
		    boolean flag = true; //是否正常结束
			try {
				// A failed connect returns false before anything is written; reads on this socket
				// time out after 5 seconds.
				socket = new Socket(destinationIP, 44000);
				socket.setSoTimeout(5000);
			} catch (IOException e1) {
				e1.getMessage();
				return false;
			}
			try {
				dos = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
				dis = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			} catch (IOException e) {
			   e.getMessage();
			}
			try {
				 // The header goes out before the path is checked, so the peer always gets it,
				 // followed by an error string or a file record.
				 dos.writeShort(0x1102);//协议：发送文件
				 dos.flush();
			} catch (IOException e1) {
				e1.getMessage();
			}
			File file = new File(filePath);
			if (file.exists()) {
				if (file.isDirectory()) {
					try {
						dos.writeUTF("error:is a dir");//是目录，无法发送
						dos.flush();
					} catch (IOException e) {
						e.getMessage();
					}
					flag = false;
				} else if (file.isFile()) {
					byte[] buffer = new byte[8192];
					int read = 0;
					try {
						dos.writeUTF(file.getName());//文件名
						dos.flush();
						dos.writeInt(fileType);
						dos.flush();
						dos.writeInt(fileFlags);
						dos.flush();
						dos.writeUTF(locationInfo);
						dos.flush();
						dos.writeLong(file.length());//文件大小
						dos.flush();
						// Raw bytes follow the length directly; the input file is closed in
						// finally even when a write fails.
						FileInputStream fis = new FileInputStream(file);
						try {
							while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
								dos.write(buffer, 0, read);
							}
						} finally {
							fis.close();
						}
						flag = true;
					} catch (FileNotFoundException e) {
						e.getMessage();
						flag = false;
						} catch (IOException e) {
						 e.getMessage();
						 flag = false;
						 } 
					try {
						// The end mark is still attempted after a failed copy, and a failure here
						// also makes the result false.
						dos.writeUTF("[|end");//结束标记
						dos.flush();
					} catch (IOException e) {
						e.getMessage();
						flag = false;
					}
				}
			 } else {
				 try {
					 dos.writeUTF("error:file is not exists");//文件不存在
					 dos.flush();
				 } catch (IOException e) {
					e.getMessage();
				}
				 flag = false;
			}
			try {
				socket.close();
			} catch (IOException e) {
				e.getMessage();
			}
			return flag;
	  }
	
	public void sendFiles(String destinationIP,
			ArrayList<String> filePath_lst, int fileType, int fileFlags, String locationInfo) {
		// Threads are started and not joined, so this returns at once and each send's boolean
		// result is not collected here.
		for (int i = 0; i < filePath_lst.size(); i++) {
			DelayedCallRunnable runnable = new DelayedCallRunnable(this,
					filePath_lst.get(i), destinationIP, fileType, fileFlags, locationInfo);
			Thread thread = new Thread(runnable);
			thread.start();//每个文件在单独的线程中发送
		}
	}
	
	//receive file
	//by DataInputStream and DataOutputStream to receive my expectations of the file , and write the contents by FileOuputStream
	public static String receiveFile(String fileName, String savePath) {
		Socket socket = null;
	    DataOutputStream dos = null;
	    DataInputStream dis = null;
	    FileOutputStream fos = null;
	    String filePath = null;
	    int filelen = 0;
	    int leftfilelen = 0;
	    boolean flag = false; //是否出错
	    try {
			 // A null host makes Socket connect to the loopback address; if this fails, socket
			 // stays null, the next call throws NullPointerException, the catch below takes it and
			 // the method returns null.
			 socket = new Socket((String) null, 44000);
			 socket.setSoTimeout(5000);
		} catch (IOException e1) {
			e1.getMessage();
		}
		try {
			 dos = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			 dis = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			 dos.writeShort(0x1101); //协议：接收文件
			 dos.flush();
			 dos.writeUTF(fileName);
			 dos.flush();
		     byte[] buffer = new byte[8192];
		     int read = 0;
		     while (true) {
		    	 // Each record starts with a UTF name; a timeout or closed stream throws and ends
		    	 // in the catch below.
		    	 String recvFileName = dis.readUTF();
		    	 if (recvFileName != null && recvFileName.trim().equals("[|end")) {
		    		 break;
		    		 }

		    	 // Either error string counts as failure, so the method returns null.
		    	 if ((recvFileName.trim().equals("error:is a dir"))
		    		 || (recvFileName.trim().equals("error:file is not exists"))) {
		    		 flag = true;
		    	      break;
		    	    }
		    	 //只取文件名，避免写到保存目录之外
		    	 filePath = savePath + File.separator + new File(recvFileName).getName();
		         File saveFile = new File(filePath);
		         // An existing file with the same name is truncated and overwritten.
		         if (!saveFile.exists()) {
		           saveFile.createNewFile();
		          }
		         fos = new FileOutputStream(saveFile);
		         long length = dis.readLong();
		         // Lengths outside 0 to Integer.MAX_VALUE are rejected before the cast to int.
		         if (length < 0 || length > Integer.MAX_VALUE) {
		        	 fos.close();
		        	 flag = true;
		        	 break;
		         }
		         filelen = (int) length;
		         int received = 0;
		         while (true) {
		           // Reads at most 8192 bytes at a time and counts what read actually returned, so
		           // 20000 bytes take full reads of 8192, 8192 and 3616; end of stream before the
		           // length is reached is an error.
		           leftfilelen = filelen - received;
		           if (leftfilelen < 0) {
		        	   flag = true;
		        	   break;
		           }
		           if (leftfilelen == 0) {
		             break;
		           }
		           if (leftfilelen > buffer.length) {
		             read = dis.read(buffer, 0, buffer.length);
		           } else {
		             read = dis.read(buffer, 0, leftfilelen);
		           }
		           if (read == -1) {
		        	   flag = true;
		        	   break;
		           }
		           fos.write(buffer, 0, read);
		           received += read;
		         }
		          // Closed after each file; an error inside the copy stops the outer loop.
		          fos.close();
		          if (flag) {
		        	  break;
		          }
		    }
		     dis.close();
		     dos.close();
		     socket.close();
		   } catch (Exception e2) {
			   e2.getMessage();
			   flag = true;
			   try {
		          if (fos != null) fos.close();
		          if (dis != null) dis.close();
		          if (dos != null) dos.close();
		          if (socket != null) socket.close();
		        } catch (IOException e1) {
		        	e1.getMessage();
		    	  }
		 }
		 // Returns the last saved path only when no error occurred; if "[|end" arrives first,
		 // filePath is still null.
		 if ((flag == false))
			 return filePath;
		 return null;
      }
}
