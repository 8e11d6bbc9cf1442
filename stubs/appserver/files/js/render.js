(function(){var b=document.createElement('div');b.id='dtube_render';b.style.display='none';document.body.appendChild(b);})();
