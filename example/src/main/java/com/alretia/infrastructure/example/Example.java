/*
 * A runnable demonstration. One Logger logs at DEB, INF, WAR, ERR with an exception, and KEY, and
 * then an slf4j-style logger logs under a plain name. Which lines appear depends on the switches
 * in ark.yml.
 */
package com.alretia.infrastructure.example;

import com.alretia.infrastructure.log.LogFactory;
import com.alretia.infrastructure.log.LogFactoryForSlf4j;
import com.alretia.infrastructure.log.Logger;

/**
 * Logs at several levels with the settings of ark.yml beside it.
 */
public class Example {

	public static void main(String[] args) {
		Logger log = LogFactory.getLogger(Example.class);
		// %d takes args.length, so a run without arguments logs 0.
		log.inf("Example started with %d arguments", args.length);
		log.deb("Not shown: DEB is switched off");
		log.war("Printed and written, not uploaded");
		log.err(new IllegalStateException("example failure"), "Something failed: %s", "see trace");
		log.key("KEY has no switch, so it is only printed");
		LogFactoryForSlf4j.getLogger("org.example.Slf4jCaller").inf("Tagged AIL4J");
	}

}
