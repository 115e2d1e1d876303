/*
 * Serves a fresh four-digit code as a PNG image and keeps the same code in the session under
 * SYS_VCODE, replacing any earlier code.
 */
package com.solririx.common.login;

import consts.SysConsts;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.SecureRandom;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class VcodeServlet extends HttpServlet {
	private static final SecureRandom RANDOM=new SecureRandom();

	protected void doGet(HttpServletRequest request,HttpServletResponse response) throws IOException{
		// nextInt(9000) gives 0 to 8999, so the code runs from 1000 to 9999 and never starts with
		// zero.
		String code=String.valueOf(1000+RANDOM.nextInt(9000));
		request.getSession().setAttribute(SysConsts.SYS_VCODE,code);
		BufferedImage image=new BufferedImage(60,20,BufferedImage.TYPE_INT_RGB);
		Graphics g=image.getGraphics();
		g.drawString(code,14,15);
		response.setContentType("image/png");
		ImageIO.write(image,"png",response.getOutputStream());
	}
}
