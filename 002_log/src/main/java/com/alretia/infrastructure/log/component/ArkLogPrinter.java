/*
 * Prints one log line to standard output in its type's colors, then resets the ANSI attributes so
 * later output is uncolored.
 */
package com.alretia.infrastructure.log.component;

import com.alretia.infrastructure.log.model.ArkLogType;

import org.fusesource.jansi.Ansi;

public class ArkLogPrinter {

	private ArkLogPrinter() {
	}

	public static void print(ArkLogType type, String log) {
		System.out.println(Ansi.ansi()
				.bg(type.getBackgroundColor())
				.fg(type.getForegroundColor())
				.a(log)
				.reset());
	}

}
