/*
 * Reads the kernel's per-uid TCP byte counters from /proc/uid_stat/<uid>/tcp_rcv and tcp_snd and
 * returns them as a two-element array. It returns null when the uid directory is absent, or when a
 * counter is blank or not a number.
 */
package com.alterel.hpsharelib.base.util.net;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

public class GetTrafficStat {
	/**
	 * long[0]:ReceiveBytes
	 * long[1]:TransmitBytes
	 */
	public static long[] getTCPTraffic(int uid) {
		long[] tcpTraffic = new long[2];
		String[] uidLists = new File("/proc/uid_stat/").list();
		if (uidLists == null) {
			return null;
		}
		// The uid must appear by name in the directory listing, so a uid with no entry yields null
		// before any file is opened.
		if (!Arrays.asList(uidLists).contains(String.valueOf(uid))) {
			return null;
		}
		File uidFileDir = new File("/proc/uid_stat/" + uid);
		File uidCurrentTCPRecv = new File(uidFileDir, "tcp_rcv");
		File uidCurrentTCPSend = new File(uidFileDir, "tcp_snd");
		
		String textCurrentUidTCPRecv = "0";
		String textCurrentUidTCPSend = "0";
		// Both files are opened before either is read. If either open fails, both texts keep "0",
		// so a missing tcp_snd gives {0, 0} rather than null.
		try (BufferedReader brTCPRecv = new BufferedReader(new FileReader(
					uidCurrentTCPRecv));
			BufferedReader brTCPSend = new BufferedReader(new FileReader(
					uidCurrentTCPSend))) {
			textCurrentUidTCPRecv = brTCPRecv.readLine();
			if (textCurrentUidTCPRecv == null) {
				textCurrentUidTCPRecv = "0";
			}
			textCurrentUidTCPSend = brTCPSend.readLine();
			if (textCurrentUidTCPSend == null) {
				textCurrentUidTCPSend = "0";
			}
		} catch (IOException e) {
		}
		
		if (TextUtils.isEmpty(textCurrentUidTCPRecv) || TextUtils.isEmpty(textCurrentUidTCPSend)) {
			return null;
		}else {
			// Trimming lets a line such as " 1234 " parse to 1234; an empty first line has already
			// returned null above.
			textCurrentUidTCPRecv = textCurrentUidTCPRecv.trim();
			textCurrentUidTCPSend = textCurrentUidTCPSend.trim();
		}
		try {
			tcpTraffic[0] = Long.valueOf(textCurrentUidTCPRecv);
			tcpTraffic[1] = Long.valueOf(textCurrentUidTCPSend);
		} catch (NumberFormatException e) {
			return null;
		}
		return tcpTraffic;
	}
}
