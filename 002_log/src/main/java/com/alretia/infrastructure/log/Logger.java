package com.alretia.infrastructure.log;

import com.alretia.infrastructure.log.component.ArkLogRunner;
import com.alretia.infrastructure.log.model.ArkLogType;

/**
 * Each level offers the same overloads; all route through one runner built for the owning class.
 */
public class Logger {

	private final ArkLogRunner runner;

	protected Logger(String prefix, String completeClassName) {
		this.runner = new ArkLogRunner(prefix, completeClassName);
	}

	/* ********************************************** INF - Informational - String ********************************************** */

	public void inf(Object obj) {
		// Null objects are logged as the text "null" rather than failing.
		runner.log(ArkLogType.INF, null, obj == null ? "null" : obj.toString());
	}

	/**
	 * @param format 格式化字符串
	 * @param args <格式化字符串中需要渲染的参数>
	 */
	public void inf(String format, Object... args) {
		// A single String argument resolves to the Object overload, not this one, so it is never
		// formatted.
		runner.log(ArkLogType.INF, null, format, args);
	}

	/* ********************************************** DEB - Debug - String ********************************************** */

	public void deb(Object obj){
		runner.log(ArkLogType.DEB, null, obj == null ? "null" : obj.toString());
	}

	/**
	 * @param format 格式化字符串
	 * @param args <格式化字符串中需要渲染的参数>
	 */
	public void deb(String format, Object... args){
		runner.log(ArkLogType.DEB, null, format, args);
	}


	/* ********************************************** WAR - Warn - String ********************************************** */

	public void war(Object obj) {
		runner.log(ArkLogType.WAR, null, obj == null ? "null" : obj.toString());
	}

	/**
	 * @param format 格式化字符串
	 * @param args <格式化字符串中需要渲染的参数>
	 */
	public void war(String format, Object... args) {
		// A null throwable means no stack trace is attached.
		war(null, format, args);
	}

	/**
	 * @param throwable 异常信息
	 * @param format 格式化字符串
	 * @param args <格式化字符串中需要渲染的参数>
	 */
	public void war(Throwable throwable, String format, Object... args) {
		runner.log(ArkLogType.WAR, throwable, format, args);
	}

	/* ********************************************** ERR - Error - String ********************************************** */

	public void err(Object obj) {
		runner.log(ArkLogType.ERR, null, obj == null ? "null" : obj.toString());
	}

	public void err(Throwable throwable) {
		// Throws NullPointerException when throwable is null; the message may itself be null.
		err(throwable, throwable.getMessage());
	}

	/**
	 * @param format 格式化字符串
	 * @param args <格式化字符串中需要渲染的参数>
	 */
	public void err(String format, Object... args) {
		// Passing a Throwable here picks the (Throwable, String, ...) overload, not this one.
		err(null, format, args);
	}

	/**
	 * @param throwable 异常信息
	 * @param format 格式化字符串
	 * @param args <格式化字符串中需要渲染的参数>
	 */
	public void err(Throwable throwable, String format, Object... args) {
		runner.log(ArkLogType.ERR, throwable, format, args);
	}

	/* ********************************************** FAL - Fatal - String ********************************************** */

	public void fal(Throwable e){
		// Like err(Throwable), e must not be null.
		fal(e, e.getMessage());
	}

	public void fal(Throwable e, Object obj){
		// The message is not formatted, so any % in it is kept literally.
		runner.log(ArkLogType.FAL, e, obj == null ? "null" : obj.toString());
	}

	/**
	 * @param format 格式化字符串
	 * @param args <格式化字符串中需要渲染的参数>
	 */
	public void fal(Throwable throwable, String format, Object... args) {
		runner.log(ArkLogType.FAL, throwable, format, args);
	}

	/* ********************************************** KEY - Key - String ********************************************** */

	public void key(Object obj) {
		runner.log(ArkLogType.KEY, null, obj == null ? "null" : obj.toString());
	}

	/**
	 * @param format 格式化字符串
	 * @param args <格式化字符串中需要渲染的参数>
	 */
	public void key(String format, Object... args) {
		key(null, format, args);
	}

	/**
	 * @param throwable 异常信息
	 * @param format 格式化字符串
	 * @param args <格式化字符串中需要渲染的参数>
	 */
	public void key(Throwable throwable, String format, Object... args) {
		runner.log(ArkLogType.KEY, throwable, format, args);
	}

	/* ********************************************** VER - Verbose - String ********************************************** */

	public void ver(Object obj) {
		runner.log(ArkLogType.VER, null, obj == null ? "null" : obj.toString());
	}

	/**
	 * @param format 格式化字符串
	 * @param args <格式化字符串中需要渲染的参数>
	 */
	public void ver(String format, Object... args) {
		ver(null, format, args);
	}

	/**
	 * @param throwable 异常信息
	 * @param format 格式化字符串
	 * @param args <格式化字符串中需要渲染的参数>
	 */
	public void ver(Throwable throwable, String format, Object... args) {
		runner.log(ArkLogType.VER, throwable, format, args);
	}

}
