/*
 * Runs an XSLT stylesheet over an XML file from the command line and writes the result to a file.
 * main reads flag pairs and -d parameters, checks the input files and output path, then opens all
 * three streams and passes them to generatePage, which compiles the stylesheet with the default
 * JAXP factory, applies each parameter and transforms.
 */
package jp.co.eldeto.transform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XslTransform {

	/**
	 * 
	 * @param args -xml xml_file -xsl xsl_file -out output_file [,-d<var=value> ...]
	 * 
	 */
	public static void main(String[] args) {
		File xmlFile = null;
		File xslFile = null;
		File outFile = null;
		Map params = new HashMap();
		
		// Only the count is checked, so the flags may come in any order, and a repeated flag keeps
		// its last value.
		if (args.length < 6){
			System.out.println("XslTransform -xml xml_file -xsl xsl_file -out output_file [,-dkey=value,...]");
			return;
		}
		
		for (int i = 0; i < args.length; i++){
			if (args[i].equals("-xml")){
				// The value is the following argument; a flag given last makes this index run past
				// the array and throw.
				i++;
				xmlFile =  new File(args[i]);
			}else if (args[i].equals("-xsl")){
				i++;
				xslFile =  new File(args[i]);
			}else if (args[i].equals("-out")){
				i++;
				outFile =  new File(args[i]);
			}else if (args[i].startsWith("-d")){
				String param = args[i].substring(2);
				// "-dkey=value" splits into {"key","value"}; "-dk" or "-dk=a=b" give other part
				// counts and are skipped silently.
				String[] parts = param.split("=");
				if (parts.length == 2){
					params.put(parts[0], parts[1]);
				}
			}
		}
		
		if (xmlFile != null && xmlFile.exists()){
		}else{
			System.out.println("xml_file not found.");
			return;
		}
		if (xslFile != null && xslFile.exists()){
		}else{
			System.out.println("xsl_file not found.");
			return;
		}
		// The output file need not exist; FileOutputStream creates or truncates it.
		if (outFile == null){
			System.out.println("output_file not found.");
			return;
		}
				
		XslTransform xslTransform = new XslTransform();

		
		// All three streams are closed even when the transform fails, and the failure is printed,
		// not rethrown.
		try (InputStream xml = new FileInputStream(xmlFile);
				InputStream xsl = new FileInputStream(xslFile);
				OutputStream out = new FileOutputStream(outFile)) {
			xslTransform.generatePage(
			xml,
			xsl,
			out,
			params);
			System.out.println("Success Generate!");
		} catch (Exception e) {
			System.out.println("Fail Generate!");
			e.printStackTrace();
		}
		
	}

    public void generatePage(InputStream xml,
    		InputStream xsl,
    		OutputStream out,
    		Map parameters) throws IOException, TransformerException {
    	
		TransformerFactory factory = TransformerFactory.newInstance();
		Transformer transformer = factory.newTransformer(new StreamSource(xsl));
		// A null map means no stylesheet parameters; from main every value is a String.
		if (parameters != null){
	    	Iterator params = parameters.keySet().iterator();
	    	while (params.hasNext()){
	    		String key = (String) params.next();
	    		transformer.setParameter(key, parameters.get(key));
	    	}
		}
		// Parameters must be set before this call to reach the stylesheet.
		transformer.transform(new StreamSource(xml), new StreamResult(out));
    }
}
