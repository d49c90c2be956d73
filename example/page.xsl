<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:tag="http://xml.apache.org/xalan/java/jp.co.eldeto.javascriptdoc.TestTag"
    exclude-result-prefixes="tag">
  <xsl:param name="title">Untitled</xsl:param>
  <xsl:template match="/doc">
    <html><body>
      <h1><xsl:value-of select="$title"/></h1>
      <ul><xsl:for-each select="item"><li><xsl:value-of select="."/></li></xsl:for-each></ul>
      <p><xsl:value-of select="tag:url()" disable-output-escaping="yes"/></p>
    </body></html>
  </xsl:template>
</xsl:stylesheet>
