// Stand-in for the outside logging library com.abcer.log, which no registry serves: hands on to java.util.logging.
package com.abcer.log;

public class Logger {
	private java.util.logging.Logger logger;

	private Logger(String name){
		logger=java.util.logging.Logger.getLogger(name);
	}

	public static Logger getLogger(){
		return new Logger(new Throwable().getStackTrace()[1].getClassName());
	}

	public void info(String msg){
		logger.info(msg);
	}
}
