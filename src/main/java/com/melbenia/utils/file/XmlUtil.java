/*
 * Loads an XML file once, in the constructor, into a dom4j Document and answers XPath queries
 * against it. The queries return the text of one node, the attributes of one node as a
 * name-to-value map, or the text, the attribute maps or both for every matching node. If parsing
 * fails the exception is only printed and doc stays null, so every query method then throws.
 * WriteXml is static and does not use the loaded document; it pretty-prints a Document it is given
 * to a file.
 */
package com.melbenia.utils.file;

import com.melbenia.utils.log.LogUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class XmlUtil {

	private Document doc;
	public XmlUtil(String path) {
		SAXReader saxReader = new SAXReader();  
		try {
			// 禁止加载外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = saxReader.read(path);
           LogUtils.i("初始化");
        } catch (Exception e1) {  
           e1.printStackTrace();  
        }  

	}
	//获取节点的内容
	public String getText(String path) {
		// selectSingleNode returns the first match, and the cast assumes the path selects an
		// element; with no match fElement is null and the next line throws.
		Element fElement = (Element) doc.selectSingleNode(path);
		LogUtils.i(fElement.getText());
		return fElement.getText();
	}
	//获取节点的属性的属性值
	 public HashMap getAttribute(String path){
		 // Attribute names are unique on an element, so no entry overwrites another; an element
		 // without attributes yields an empty map.
		 HashMap hashMap=new HashMap<String, String>();
		 Element fElement = (Element) doc.selectSingleNode(path);
		 Iterator<Attribute> atit=fElement.attributeIterator();
		 while(atit.hasNext()){
		        Attribute att= atit.next();
		        hashMap.put(att.getName(), att.getValue());
		        LogUtils.i(att.getName()+" = "+att.getValue());
		      }
		 return hashMap;
		 
	 }
	 /**
	 * 
	 * @param path 路径
	 * @return 节点的内容的list
	 */
	public String[] getTextList(String path) {
		 // The array has one slot per matched node, in document order; a path with no match gives
		 // an empty array.
		 List list=doc.selectNodes(path);
		 String [] strings=new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			Element cuspElement=(Element) list.get(i);
			strings[i]=cuspElement.getText();
		}
		LogUtils.i(Arrays.toString(strings));
		return strings;
	}

	
	/**
	 * 获取属性键对的list
	 * @param path 路径
	 * @return 返回HashMap的 List
	 */
	public List<HashMap> getAttributeList(String path) {
		 List<HashMap> linkedListt = new ArrayList<HashMap>();
		
		 List list=doc.selectNodes(path);
		 // Builds a fresh map for each matched element, so the list holds one map per match in
		 // match order.
		 for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			 HashMap hashMap=new HashMap<String, String>();
			Element element = (Element) iterator.next();
			 Iterator<Attribute> atit=element.attributeIterator();
			 while(atit.hasNext()){
			        Attribute att= atit.next();
			        hashMap.put(att.getName(), att.getValue());
			        LogUtils.i(att.getName()+" = "+att.getValue());
			      }
			 linkedListt.add(hashMap);
		}
		return linkedListt;
	}

	/**
	 * 
	 * @param path 要获取的路径
	 * @return 节点名字和属性的类的list
	 */
	public List<Attributelist> getAttributeTextList(String path) {
		 List<Attributelist> linkedListt = new ArrayList<Attributelist>();
		
		linkedListt.clear();
		 List list=doc.selectNodes(path);
		 for (Iterator iterator1 = list.iterator(); iterator1.hasNext();) {
			 HashMap hashMap=new HashMap<String, String>();
			Element element1 = (Element) iterator1.next();
			 Iterator<Attribute> atit=element1.attributeIterator();
			 while(atit.hasNext()){
			        Attribute att= atit.next();
			        hashMap.put(att.getName(), att.getValue());
			        LogUtils.i(att.getName()+" = "+att.getValue());
			      }
			 // Pairs each element's text with its attribute map, for example <item id="3">a</item>
			 // gives text "a" and the map {id=3}.
			 Attributelist attributeItem =new Attributelist(element1.getText(), hashMap);
			 linkedListt.add(attributeItem);
			 LogUtils.i(element1.getText());
		}
		 
		return linkedListt;
	}
	/**
	 * A non-static inner class, so each instance is tied to an XmlUtil instance; it holds one
	 * node's text and attribute map.
	 */
	class Attributelist{
		private String text;

		private HashMap hashMap;
		
		public Attributelist(String text, HashMap hashMap) {
			super();
			this.text = text;
			this.hashMap = hashMap;
		}
		public Attributelist() {
		}
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		public HashMap getHashMap() {
			return hashMap;
		}
		public void setHashMap(HashMap hashMap) {
			this.hashMap = hashMap;
		}
		
		
	}
	
	/**
	 * 将XML文档写入文件
	 * 
	 * @param rootElement
	 *            // 要写入的XML文档
	 * @param coding
	 *            // 编码
	 * @param xmlPath
	 *            // 文件路径
	 * @return 结果提示
	 */
	public static String WriteXml(Document rootElement, String coding,
			String xmlPath) {
		// This failure message is the default and is replaced only after write, flush and close
		// all succeed.
		String result = "创建失败请检查文件夹是否存在";
		try {
			// （1）创建输出格式OutputFormat，通过该对象可以设置xml的编码、缩进.
			// 我们先创用缩进格式化生成器,再进行相关的配置
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding(coding);// 设置文档编码

			// FileOutputStream creates or truncates the file but does not create missing folders,
			// which is the case the failure message describes.
			XMLWriter writer = new XMLWriter(new FileOutputStream(xmlPath),
					format);
			// 写入
			writer.write(rootElement);
			// 立即写入
			writer.flush();
			// 关闭操作
			writer.close();
			result = "创建成功";
		} catch (Exception e) {
		}
		return result;

	}

}
