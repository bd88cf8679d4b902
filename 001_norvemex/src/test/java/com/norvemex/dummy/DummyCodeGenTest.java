package com.norvemex.dummy;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DummyCodeGenTest {

	@Test
	public void printsCopyCodeBetweenChequeDataAndCheque() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			DummyCodeGen.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String code = printed.toString("UTF-8");
		assertTrue(code.contains("this.setChequeNumber(source.getChequeNumber());\n"));
		assertTrue(code.contains("target.setChequeNumber(this.getChequeNumber());\n"));
		assertTrue(code.contains("target.setChequeNumber(source.getChequeNumber());\n"));
	}
}
